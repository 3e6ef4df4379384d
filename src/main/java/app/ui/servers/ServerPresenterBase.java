package app.ui.servers;

import lib.app.core.vpn.ui.base.BasePresenter;

/**
 * The presenter base for server list views, declaring the loadData entry point.
 */
public abstract class ServerPresenterBase<V extends ServerListView> extends BasePresenter<V> {
    public abstract void loadData(boolean listEmpty, boolean refreshing, int serverType);
}
