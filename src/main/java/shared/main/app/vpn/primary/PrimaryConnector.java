package shared.main.app.vpn.primary;

import android.content.Context;

import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.ConnectionStatus;
import com.blinkt.openvpn.core.ProfileManager;
import com.blinkt.openvpn.core.VPNLaunchHelper;
import com.blinkt.openvpn.core.VpnStatus;

import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;
import shared.main.app.vpn.connector.VpnConnector;

/**
 * The OpenVPN connector (connect mode 1, and 3 over UDP). It points the imported profile at the
 * chosen server and maps the engine's levels to the manager's states.
 */
public class PrimaryConnector extends VpnConnector implements VpnStatus.StateListener {

    // False until the engine starts the session asked for last, so a late "not connected" of an
    // earlier session is not taken for a failure of this one.
    public boolean started;

    @Override
    public void start(Context context, VpnConnectionManager manager) {
        super.start(context, manager);
        VpnStatus.addStateListener(this);
    }

    @Override
    public void connect(ServerInfo server) {
        // Reset first, so states still arriving from a session that is stopping are ignored.
        started = false;
        // bUdp selects the port list here and also sets the profile's protocol below, so the two
        // always agree.
        String[] ports = server.bUdp ? server.udpPorts : server.tcpPorts;
        if (ports == null || ports.length == 0) {
            manager.onConnectorState(this, 0);
            return;
        }
        // Only one profile is ever imported (ObjectFileWriter.importVpnProfile); without a config
        // there is none yet and the engine gets the server alone.
        VpnProfile profile = null;
        // The loop keeps the last profile it sees. With only one profile ever imported, that is
        // the imported one.
        for (VpnProfile imported : ProfileManager.getInstance(context).profiles.values()) {
            profile = imported;
        }
        if (profile == null) {
            profile = new VpnProfile();
        }
        // The profile object found above is changed directly before launch.
        profile.mServerName = server.ip;
        // Only the first port is used.
        profile.mServerPort = ports[0];
        profile.mUseUdp = server.bUdp;
        VPNLaunchHelper.startOpenVpn(profile, context);
    }

    @Override
    public void disconnect() {
        started = false;
        VPNLaunchHelper.stopOpenVpn(context);
    }

    @Override
    public void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level) {
        // LEVEL_START begins the session requested last. Levels before it are dropped.
        if (level == ConnectionStatus.LEVEL_START) {
            started = true;
        }
        if (!started) {
            return;
        }
        if (level == ConnectionStatus.LEVEL_CONNECTED) {
            manager.onConnectorState(this, 1);
        } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED || level == ConnectionStatus.LEVEL_AUTH_FAILED
                || level == ConnectionStatus.LEVEL_NONETWORK) {
            // Auth failure and no network end the session the same way as not connected. All three
            // report 0 and ignore later levels until the next LEVEL_START.
            started = false;
            manager.onConnectorState(this, 0);
        } else {
            // Every other level is reported as connecting.
            manager.onConnectorState(this, 2);
        }
    }
}
