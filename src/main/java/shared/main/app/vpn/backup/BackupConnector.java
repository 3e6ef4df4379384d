package shared.main.app.vpn.backup;

import android.content.Context;

import org.ikev2.android.logic.Ikev2VPNImpl;
import org.ikev2.android.security.Ikev2Config;

import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;
import shared.main.app.vpn.connector.VpnConnector;

/**
 * The IKEv2 connector (connect mode 2, and the fallback in auto mode). It uses the credentials
 * stored by Ikev2Config.storeRemoteCfg and maps the engine's states to the manager's.
 */
public class BackupConnector extends VpnConnector implements Ikev2VPNImpl.StateListener {

    // False until the engine starts the session asked for last (see PrimaryConnector).
    public boolean started;

    @Override
    public void start(Context context, VpnConnectionManager manager) {
        super.start(context, manager);
        Ikev2VPNImpl.addStateListener(this);
    }

    @Override
    public void connect(ServerInfo server) {
        started = false;
        if (server.ikevPorts == null || server.ikevPorts.length == 0) {
            // With no IKEv2 port the connector reports "not connected" at once and never touches
            // the engine.
            manager.onConnectorState(this, 0);
            return;
        }
        // Only the first port is tried. A non-numeric port throws NumberFormatException to the
        // caller.
        Ikev2VPNImpl.start(context, server.ip, Integer.parseInt(server.ikevPorts[0]), Ikev2Config.remoteCa);
    }

    @Override
    public void disconnect() {
        started = false;
        Ikev2VPNImpl.stop(context);
    }

    @Override
    public void stateChanged(Ikev2VPNImpl.State state) {
        if (state == Ikev2VPNImpl.State.CONNECTING) {
            // CONNECTING marks the start of the session requested last. States before it belong to
            // an earlier session and are dropped.
            started = true;
        }
        if (!started) {
            return;
        }
        if (state == Ikev2VPNImpl.State.CONNECTED) {
            manager.onConnectorState(this, 1);
        } else if (state == Ikev2VPNImpl.State.DISABLED) {
            // Reset so that later states of this ended session are ignored until the next
            // CONNECTING.
            started = false;
            manager.onConnectorState(this, 0);
        } else {
            // Every other engine state is reported as connecting.
            manager.onConnectorState(this, 2);
        }
    }
}
