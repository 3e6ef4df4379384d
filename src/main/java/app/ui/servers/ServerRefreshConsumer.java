package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import common.event.EventTracker;

/**
 * Calls setRefreshing(false) on the fragment whenever the event arrives, and ignores the event
 * value.
 */
public final class ServerRefreshConsumer implements EventTracker.Consumer {
	public final ServerListFragment fragment;

	public ServerRefreshConsumer(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void accept(Object o) {
		fragment.setRefreshing(false);
	}
}
