package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * A server list tab with filter mode 1 and display mode 3.
 */
public class ServerTabTwoFragment extends ServerListFragment {
	@Override
	public int getFilterMode() {
		return 1;
	}

	@Override
	public int getDisplayMode() {
		return 3;
	}
}
