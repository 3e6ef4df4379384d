package app.ui.servers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * Forwards a swipe-to-refresh gesture to the fragment's onRefresh method, which then handles the
 * reload.
 */
public final class ServerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final ServerListFragment fragment;

	public ServerRefreshListener(ServerListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.onRefresh();
	}
}
