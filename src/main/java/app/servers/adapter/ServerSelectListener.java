/*
 * Handles a click on a server row's radio button. It looks the server up by its id and passes its
 * id, ping time and pro flag to the fragment, marking the choice as made by the user.
 */
package app.servers.adapter;

import android.view.View;

import app.vpn.connection.ServerManager;
import app.vpn.data.ServerInfo;
import app.servers.model.ServerItem;
import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * set the target server to user selected server.
 */
public final class ServerSelectListener implements View.OnClickListener {

    private final ServerItem item;
    private final ServerListAdapter adapter;

    public ServerSelectListener(ServerListAdapter adapter, ServerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ServerListAdapter.Listener listener = adapter.listener;
        if (listener != null) {
            ServerListFragment fragment = (ServerListFragment) listener;
            // Nothing happens when the adapter has no listener or when the id no longer matches a
            // known server.
            if (item != null) {
                ServerInfo info = ServerManager.instance.findById(item.id);
                if (info != null) {
                    // True here tells a manual choice apart from the automatic pick in
                    // FastestServerListener.
                    info.isUserSelect = true;
                    fragment.selectServer(info.id, info.pingTime, info.isPro);
                }
            }
        }
    }
}
