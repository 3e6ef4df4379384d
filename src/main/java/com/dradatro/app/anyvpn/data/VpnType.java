/*
 * The three VPN protocol choices: OpenVPN over UDP, OpenVPN over TCP, and IKEv2.
 */
package com.dradatro.app.anyvpn.data;

public enum VpnType {
    OPEN_VPN_UDP,
    OPEN_VPN_TCP,
    IKEV2_VPN,
}
