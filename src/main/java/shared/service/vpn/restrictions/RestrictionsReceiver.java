/*
 * Broadcast receiver that passes the context of each broadcast it gets to the RestrictionsMonitor
 * fixed at construction, which re-reads the managed configuration.
 */
package shared.service.vpn.restrictions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-reads the managed configuration whenever it changes.
 */
public class RestrictionsReceiver extends BroadcastReceiver {

    public final RestrictionsMonitor monitor;

    public RestrictionsReceiver(RestrictionsMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.applyRestrictions(context);
    }
}
