package com.base.vpn;

/**
 * A VPN engine as the hosting service sees it.
 */
public interface IVPN {

    /**
     * Traffic totals and the change since the previous report, in bytes.
     */
    interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }
}
