// Stand-in for OpenVPN for Android (not served here): starting and stopping a session. There is
// no tunnel, no socket and no native code: start posts LEVEL_START, LEVEL_CONNECTING_NO_SERVER_
// REPLY_YET and LEVEL_CONNECTED to the VpnStatus listeners on the main looper and starts the app's
// VpnService (VpnServiceConfig.vpnServiceClass); stop drops what a start left pending and posts
// LEVEL_NOTCONNECTED. The profile's remote is never dialled.
package com.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.blinkt.openvpn.VpnProfile;

import shared.service.vpn.VpnServiceConfig;

public class VPNLaunchHelper {

    // Each start or stop begins a new session; posts of an earlier one are dropped.
    private static volatile int session;
    private static ConnectionStatus nextFailure;
    public static VpnProfile currentProfile;

    /**
     * Test hook: the next start ends in this level (e.g. LEVEL_AUTH_FAILED) instead of
     * LEVEL_CONNECTED.
     */
    public static synchronized void failNextStart(ConnectionStatus level) {
        nextFailure = level;
    }

    public static synchronized void startOpenVpn(VpnProfile profile, Context context) {
        final ConnectionStatus failure = nextFailure;
        nextFailure = null;
        session++;
        currentProfile = profile;
        post("CONNECTING", ConnectionStatus.LEVEL_START);
        post("WAIT", ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        if (failure != null) {
            post("NOPROCESS", failure);
            return;
        }
        if (VpnServiceConfig.vpnServiceClass != null) {
            context.startService(new Intent(context, VpnServiceConfig.vpnServiceClass));
        }
        post("CONNECTED", ConnectionStatus.LEVEL_CONNECTED);
    }

    public static synchronized void stopOpenVpn(Context context) {
        session++;
        currentProfile = null;
        if (VpnServiceConfig.vpnServiceClass != null) {
            context.stopService(new Intent(context, VpnServiceConfig.vpnServiceClass));
        }
        post("NOPROCESS", ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private static void post(final String state, final ConnectionStatus level) {
        final int postedIn = session;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (postedIn == session) {
                    VpnStatus.updateStateString(state, state, 0, level);
                }
            }
        });
    }
}
