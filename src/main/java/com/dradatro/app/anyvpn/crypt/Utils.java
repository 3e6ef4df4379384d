/*
 * Declares native init, encrypt and decrypt, backed by the library that the static block loads,
 * plus readDecrypted, which buffers a whole stream and then decrypts it.
 */
package com.dradatro.app.anyvpn.crypt;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Utils {
    public static native String init(Context context);

    public static native byte[] encrypt(byte[] src);

    public static native byte[] decrypt(byte[] src);

    /**
     * Reads 10 KiB chunks until end of stream, so the whole input sits in memory; an empty stream
     * hands decrypt an empty array.
     */
    public static byte[] readDecrypted(InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024 * 10];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }

            return decrypt(bytes.toByteArray());
        }
    }

    static {
        System.loadLibrary("crypt");
    }
}
