// Stand-in for OpenVPN for Android (not served here): NativeUtils. The native library does not
// exist on this host and nothing is encrypted or decoded: both calls answer null.
package com.blinkt.openvpn.core;

public class NativeUtils {

    public static byte[] encryptData(byte[] data) {
        return null;
    }

    public static byte[] decryptData(byte[] data) {
        return null;
    }
}
