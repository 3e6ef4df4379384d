package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import common.event.EventTracker;

public final class ServerCountConsumer implements EventTracker.Consumer {
	public final ServerListFragment fragment;

	public ServerCountConsumer(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The event value must be an Integer; it is compared with this fragment's filter mode.
	 */
	@Override
	public final void accept(Object o) {
		// the event concerns this tab: refresh its list, otherwise only show the spinner
		if (((Integer) o).intValue() == fragment.getFilterMode())
			fragment.setRefreshing(true);
		else
			fragment.swipeRefreshLayout.setRefreshing(true);
	}
}
