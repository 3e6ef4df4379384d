package shared.main.app.vpn.connection;

import app.vpn.connection.LocationLoader;
import app.vpn.connection.VpnConnectionManager;

/**
 * Periodic housekeeping (every 300 s): loads the location once, and refreshes the servers while
 * not connected.
 */
public final class MonitorTask implements Runnable {

    public final VpnConnectionManager manager;

    public MonitorTask(VpnConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // An exception would cancel the later runs of the schedule.
        try {
            LocationLoader.SingletonHolder.instance.loadLocation();
            // Skipping while serverFetching avoids a second fetch running alongside one already in
            // progress. While connected, the list is kept as it is.
            if (!manager.isConnected() && !manager.serverFetching) {
                manager.fetchServers(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
