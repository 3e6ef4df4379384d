package app.module.base.settings.cipher;

/**
 * Marks the crypto as ready: ObjectFileWriter stores or reads encrypted objects only once
 * ObjectFileWriter.cryptoKey holds one. The encryption itself is NativeUtils.
 */
public class CipherHolder {
}
