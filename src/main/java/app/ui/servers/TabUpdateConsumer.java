package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

/**
 * Hides the loading indicator; the event value is ignored.
 */
public final class TabUpdateConsumer implements d.f.a.c.b_2.b_3 {
	public final ServerListTabActivity activity;

	public TabUpdateConsumer(ServerListTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object o) {
		activity.dismissLoading();
	}
}
