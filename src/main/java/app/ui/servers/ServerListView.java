package app.ui.servers;

import app.servers.model.ServerItem;
import app.ui.base.MvpView;

import java.util.List;

/**
 * The view contract that receives the server items to display.
 */
public interface ServerListView extends MvpView {

    void showServers(List<ServerItem> servers);
}
