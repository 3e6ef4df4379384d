package app.ui.servers;

import app.vpn.connection.ServerManager;

import java.util.concurrent.Callable;

/**
 * Returns the ServerManager list filtered by the tab index.
 */
public final class ServerCallable implements Callable {
	public final int tabIndex;

	public ServerCallable(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	@Override
	public final Object call() {
		return ServerManager.instance.filterByType(tabIndex);
	}
}
