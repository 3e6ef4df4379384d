package app.vpn.connection;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.dradatro.app.anyvpn.core.PlaceHolderService;

/**
 * Starts the "VPN off" notice (PlaceHolderService) while no VPN is connected; the service stops
 * itself once connected.
 */
public final class ServiceKeeper implements Runnable {

    public final Context context;

    public ServiceKeeper(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Checked when run, not when scheduled, so a connection made meanwhile starts no notice.
        if (!VpnConnectionManager.instance.isConnected()) {
            // On Android 8 and later the started service has to call startForeground promptly.
            ContextCompat.startForegroundService(context, new Intent(context, PlaceHolderService.class));
        }
    }
}
