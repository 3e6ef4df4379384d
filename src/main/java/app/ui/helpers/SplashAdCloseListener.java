/*
 * Ad callback for the splash interstitial: closing the ad opens MainActivity, and clicks do
 * nothing.
 */
package app.ui.helpers;

import app.ads.AdCallback;

import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.AppContext;

public class SplashAdCloseListener implements AdCallback {
    public SplashAdCloseListener(SplashActivity activity){}
    @Override // app.ads.AdCallback
    public void onAdClosed() {
        // Starts from the application context, since this callback keeps no reference to the
        // splash activity.
        AppContext.startActivity(AppContext.context, MainActivity.class);
    }

    @Override // app.ads.AdCallback
    public void onAdClicked() {

    }
}
