package app.ui.servers;

import app.vpn.connection.ServerManager;

import java.util.concurrent.Callable;

/**
 * Returns the ServerManager list filtered by the server type.
 */
public final class ServerCallable implements Callable {
	public final int serverType;

	public ServerCallable(int serverType) {
		this.serverType = serverType;
	}

	@Override
	public final Object call() {
		return ServerManager.instance.filterByType(serverType);
	}
}
