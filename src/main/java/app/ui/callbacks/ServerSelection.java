package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.ServerInfo;
import common.util.AppContext;
import lib.app.core.vpn.ui.base.BasePresenter;
import lib.app.core.vpn.ui.connect.ConnectView;

/**
 * MainActivity's presenter: connects, disconnects and switches servers through
 * VpnConnectionManager, and hands the manager's states to the view.
 */
public class ServerSelection extends BasePresenter<ConnectView> implements VpnConnectionManager.StateListener {
    public final MainActivity activity;

    /**
     * Set by MainActivity while it is on screen; the connect report opens only then.
     */
    public boolean visible;

    /**
     * Set when the user starts a connection, so only that one opens the connect report.
     */
    public boolean userStarted;

    public ServerSelection(MainActivity activity) {
        this.activity = activity;
        // MainActivity.onDestroy clears it again through release().
        VpnConnectionManager.instance.listener = this;
    }

    public boolean isReady() {
        return VpnConnectionManager.instance.isConnected();
    }

    /**
     * The connect button: disconnects when connected, otherwise connects the selected server.
     */
    public void connect() {
        VpnConnectionManager manager = VpnConnectionManager.instance;
        // A disconnect is manual and clears userStarted, so no report opens on the next connected
        // state.
        if (manager.isConnected()) {
            userStarted = false;
            manager.stopConnection(true);
            return;
        }
        ServerInfo server = ServerManager.instance.getSelected();
        // While the list is being fetched or nothing is selected, the view only refreshes its
        // state with false.
        if (manager.serverFetching || server == null) {
            view.onRefreshState(false);
        } else if (!manager.serviceEnabled) {
            view.showAvoidDialog();
        } else {
            connect(server);
        }
    }

    public void connect(ServerInfo server) {
        // Set before the manager runs, since on the main thread its state calls run inside
        // connect.
        userStarted = true;
        VpnConnectionManager.instance.connect(server);
    }

    /**
     * A null server keeps the current selection; a live connection moves to the selection.
     */
    public void select(ServerInfo server) {
        ServerManager.instance.setSelected(server);
        reconnect();
    }

    /**
     * The manager reads "vpn.mode" on each connect, so only a live connection is restarted.
     */
    public void applyConnectMode() {
        reconnect();
    }

    /**
     * Confirmed "disconnect" before a mode switch.
     */
    public void reload() {
        userStarted = false;
        VpnConnectionManager.instance.stopConnection(true);
    }

    /**
     * The manager's connect drops the running connection first.
     */
    public final void reconnect() {
        // When not connected, a new selection or mode waits for the next connect.
        if (isReady()) {
            connect(ServerManager.instance.getSelected());
        }
    }

    @Override
    public void onState(int state) {
        // With no view attached the state is not shown, but userStarted is still handled below.
        if (view != null) {
            view.updateVpnState(state);
        }
        // Only the first connected state after a user connect opens the report; the flag is
        // cleared even when the screen is hidden.
        if (state == 1 && userStarted) {
            userStarted = false;
            if (visible) {
                AppContext.startActivity(activity, ConnectReportActivity.class);
            }
        }
    }

    @Override
    public void onConnectFailed(int tag) {
        // A failure ends the user's connect, so a later connected state opens no report.
        userStarted = false;
        if (view != null) {
            view.showConnectFailDialog(tag);
        }
    }
}
