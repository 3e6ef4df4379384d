/*
 * Runnable that resets the activity's VPN state to 0 and shows a long toast reporting a network
 * error. It must run on the UI thread, because it changes views and shows a toast.
 */
package app.ui.callbacks;

import android.widget.Toast;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

public final class NetworkErrorRunnable implements Runnable {
    public final MainActivity activity;

    public NetworkErrorRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateVpnState(0);
        Toast.makeText(activity, R.string.app_vpn_netowrk_error, Toast.LENGTH_LONG).show();
    }
}
