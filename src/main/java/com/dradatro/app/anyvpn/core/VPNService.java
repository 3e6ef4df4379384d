package com.dradatro.app.anyvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.app.fast.vpn.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import app.vpn.connection.VpnConnectionManager;
import app.vpn.core.VpnAppRouter;
import app.vpn.core.VpnNotifications;
import app.vpn.data.ServerInfo;

/**
 * The VpnService the engines start for a session (VpnServiceConfig / Ikev2VPNImpl
 * .vpnServiceClass): it sets up the interface with the per-app routing and shows the connected
 * notification.
 */
public class VPNService extends VpnService {

    public static final int NOTIFICATION_ID = 111;

    public ParcelFileDescriptor tun;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServerInfo server = VpnConnectionManager.instance.server;
        // With no server selected, the session is named after the connected title.
        String name = server != null ? server.name : getString(R.string.vpn_connected_title);
        Builder builder = new Builder();
        builder.setSession(name);
        // The engines hand over no address of their own, so the interface takes a private one.
        try {
            builder.addAddress(InetAddress.getByName("10.0.0.2"), 32);
            // Only this IPv4 default route is added, so all IPv4 traffic enters the interface and
            // IPv6 traffic stays outside it.
            builder.addRoute(InetAddress.getByName("0.0.0.0"), 0);
        } catch (UnknownHostException e) {
            // literal addresses are never looked up
            throw new IllegalStateException(e);
        }
        new VpnAppRouter(name).applyAppRouting(this, builder);
        // Each start command builds a new interface. The previous descriptor is closed first so it
        // does not leak.
        closeTun();
        // establish() returns null when the app has no VPN consent, which leaves tun null.
        tun = builder.establish();
        VpnNotifications.startForegroundNotification(this, getString(R.string.vpn_connected_title), name,
                "VPN_NOTIFICATION_CHANNEL", NOTIFICATION_ID);
        // If the process is killed, the system does not restart the service, so a killed session
        // is not rebuilt by itself.
        return START_NOT_STICKY;
    }

    /**
     * Another VPN took over or the user withdrew the consent.
     */
    @Override
    public void onRevoke() {
        VpnConnectionManager.instance.stopConnection(false);
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        closeTun();
        stopForeground(true);
        super.onDestroy();
    }

    public void closeTun() {
        if (tun != null) {
            try {
                tun.close();
            } catch (IOException ignored) {
            }
            tun = null;
        }
    }
}
