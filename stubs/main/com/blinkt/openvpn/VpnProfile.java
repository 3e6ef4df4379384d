// Stand-in for OpenVPN for Android (ics-openvpn, not served here): VpnProfile, with only what the
// app uses. It holds the imported config text and the server a connect points it at.
package com.blinkt.openvpn;

import java.io.Serializable;
import java.util.UUID;

public class VpnProfile implements Serializable {

    public int mVersion;
    public String mConfig;
    public String mServerName;
    public String mServerPort;
    public boolean mUseUdp;
    private final UUID mUuid = UUID.randomUUID();

    public UUID getUUID() {
        return mUuid;
    }

    /**
     * True for a value given inline in the config rather than as a file name.
     */
    public static boolean isEmbedded(String data) {
        return data != null && (data.startsWith("[[INLINE]]") || data.startsWith("[[NAME]]"));
    }
}
