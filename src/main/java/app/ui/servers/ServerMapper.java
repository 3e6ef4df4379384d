package app.ui.servers;

import app.servers.model.ServerItem;
import app.vpn.data.ServerInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each ServerInfo in a ServerItem and keeps the input order, so an empty input gives an
 * empty list.
 */
public final class ServerMapper implements Function {
	public static final ServerMapper instance = new ServerMapper();

	@Override
	public final Object apply(Object o) {
		List<ServerInfo> servers = (List<ServerInfo>) o;
		List<ServerItem> items = new ArrayList<>();
		for (ServerInfo server : servers) {
			items.add(new ServerItem(server));
		}

		return items;
	}
}
