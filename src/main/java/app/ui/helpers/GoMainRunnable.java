/*
 * Delayed step of the splash screen that opens MainActivity.
 */
package app.ui.helpers;

import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.AppContext;

public final class GoMainRunnable implements Runnable {
    public final SplashActivity activity;

    public GoMainRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Skips navigation when the splash activity is already finishing before this runs.
        if (!activity.isFinishing()) {
            AppContext.startActivity(activity, MainActivity.class);
        }
    }
}
