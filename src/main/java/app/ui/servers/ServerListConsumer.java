/*
 * Passes the mapped server items to the presenter's view, and skips delivery when the presenter
 * holds no view.
 */
package app.ui.servers;

import app.servers.model.ServerItem;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ServerListConsumer implements Consumer {
	public final ServerPresenter presenter;

	public ServerListConsumer(ServerPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void accept(Object o) {
		List<ServerItem> items = (List<ServerItem>) o;
		ServerListView view = presenter.view;

		if (view != null) view.showServers(items);
	}
}
