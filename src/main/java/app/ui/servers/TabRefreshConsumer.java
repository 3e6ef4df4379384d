package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

/**
 * Shows the loading indicator whatever value the event carries.
 */
public final class TabRefreshConsumer implements d.f.a.c.b_2.b_3 {
	public final ServerListTabActivity activity;

	public TabRefreshConsumer(ServerListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		activity.showLoading();
	}
}
