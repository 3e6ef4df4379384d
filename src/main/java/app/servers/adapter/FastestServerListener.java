/*
 * Handles a click on a group row's radio button by choosing one server from that group and handing
 * it to the server list fragment. It resolves each child item's id to live server data, asks the
 * server manager to pick among those servers, and marks the choice as not made by the user.
 */
package app.servers.adapter;

import android.view.View;

import app.vpn.connection.ServerManager;
import app.vpn.data.ServerInfo;
import app.servers.model.GroupItem;
import app.servers.model.ServerItem;
import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * picks a server from the servers of the group
 */
public final class FastestServerListener implements View.OnClickListener {

    private final GroupItem group;
    private final ServerListAdapter adapter;

    public FastestServerListener(ServerListAdapter adapter, GroupItem group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's listener is cast to ServerListFragment; when no listener is set, the click
        // does nothing.
        ServerListAdapter.Listener listener = adapter.listener;
        if (listener != null) {
            ServerListFragment fragment = (ServerListFragment) listener;

            List<ServerInfo> list = new ArrayList<>();
            for (ServerItem item : group.mSubItems) {
                // Child ids with no matching server are skipped, so a group of three items with
                // one unknown id yields a list of two.
                ServerInfo si = ServerManager.instance.findById(item.id);
                if (si != null) {
                    list.add(si);
                }
            }

            if (!list.isEmpty()) {
                ServerInfo info = ServerManager.instance.pickByRegion(list, true);
                if (info != null) {
                    // False marks an automatic pick, where ServerSelectListener sets true.
                    info.isUserSelect = false;
                    fragment.selectServer(info.id, info.pingTime, info.isPro);
                }
            }
        }
    }
}
