package lib.app.core.vpn.ui.connect;

import com.dradatro.app.anyvpn.ui.home.ConnectFragment;
import com.dradatro.app.anyvpn.ui.home.FreeConnectFragmentDelegate;

import app.vpn.connection.ServerManager;
import app.vpn.data.ServerInfo;
import common.event.EventTracker;

/**
 * "update_server" carries the server to use now (null when none): it becomes the selection and
 * its country is shown.
 */
public final class UpdateServerListener implements EventTracker.Consumer {
    public final ConnectFragment fragment;

    public UpdateServerListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // instanceof also rejects null, so posting null changes neither the selection nor the
        // display.
        if (value instanceof ServerInfo) {
            ServerInfo server = (ServerInfo) value;
            ServerManager.instance.setSelected(server);
            // delegate is null before the fragment's view exists. The selection is still updated
            // in that case.
            if (fragment.delegate != null) {
                ((FreeConnectFragmentDelegate) fragment.delegate).showCountry(server);
            }
        }
    }
}
