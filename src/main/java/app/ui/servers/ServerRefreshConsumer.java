package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Stops the refresh spinner whatever value the event carries.
 */
public final class ServerRefreshConsumer implements d.f.a.c.b_2.b_3 {
	public final ServerListFragment fragment;

	public ServerRefreshConsumer(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object o) {
		fragment.setRefreshing(false);
	}
}
