package shared.main.app.vpn.connector;

import android.content.Context;
import android.content.Intent;

import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;

/**
 * Adapts one VPN engine to the manager: it reports 2 (connecting), 1 (connected) or 0 (not
 * connected) through manager.onConnectorState, on the main thread.
 */
public abstract class VpnConnector {

    public Context context;
    public VpnConnectionManager manager;

    /**
     * start must run before connect or disconnect, since both use context and manager.
     */
    public void start(Context context, VpnConnectionManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /**
     * Implementations report the result through manager.onConnectorState. A server that cannot be
     * tried at all is reported as 0 straight away.
     */
    public abstract void connect(ServerInfo server);

    public abstract void disconnect();

    /**
     * VPN consent is asked for by the connect screen, so nothing is left to handle here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
