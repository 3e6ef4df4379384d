// Stand-in for OpenVPN for Android (not served here): PRNGFixes. The app reads the field only to
// load the class; the stand-in applies no fix.
package com.blinkt.openvpn.core;

public final class PRNGFixes {

    public static final byte[] BUILD_FINGERPRINT_AND_DEVICE_SERIAL = new byte[0];
}
