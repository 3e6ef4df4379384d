/*
 * Click listener bound to one MainActivity; every click, whatever view fired it, launches
 * ServerListTabActivity for a result through AppContext.startActivityForResult.
 */
package shared.vpn.app.core.ui.home;

import android.view.View;

import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

import common.util.AppContext;

/**
 * Opens the server list; MainActivity.onActivityResult handles the pick (request 256).
 */
public final class ChangeServerListener implements View.OnClickListener {
    public final MainActivity activity;

    public ChangeServerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The code has to match the one MainActivity checks; ConnectJobsTest asserts 256 on the
        // recorded intent.
        AppContext.startActivityForResult(activity, ServerListTabActivity.class, 256);
    }
}
