// Stand-in for OpenVPN for Android (not served here): the connection levels of VpnStatus.
package com.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_NONETWORK,
    LEVEL_AUTH_FAILED
}
