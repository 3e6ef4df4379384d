package app.ui.servers;

import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

/**
 * A server list tab with filter mode 0 and display mode 2.
 */
public class ServerTabOneFragment extends ServerListFragment {
	@Override
	public int getFilterMode() {
		return 0;
	}

	@Override
	public int getDisplayMode() {
		return 2;
	}
}
