package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

import common.event.EventTracker;

/**
 * Shows the activity's loading indicator whenever the event arrives, whatever its value.
 */
public final class TabRefreshConsumer implements EventTracker.Consumer {
	public final ServerListTabActivity activity;

	public TabRefreshConsumer(ServerListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		activity.showLoading();
	}
}
