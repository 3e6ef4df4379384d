package common.codec;

/**
 * Bytes as text for log lines.
 */
public final class ByteEncoder {

    // lower-case hex, two digits per byte
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xff keeps a negative byte at two digits: -128 gives "80", not
            // "ffffff80".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
