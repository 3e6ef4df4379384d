/*
 * Splash step that schedules the interstitial after a short delay unless the user has in-app pro.
 */
package app.ui.helpers;

import app.ads.loader2.InterstitialAd2;
import app.vpn.data.AppSettings;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity.SplashAnimationListener listener;

    public SplashDelayRunnable(SplashActivity.SplashAnimationListener splashAnimationListener) {
        this.listener = splashAnimationListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity activity = this.listener.activity;
        InterstitialAd2 interstitialAd = activity.interstitialAd;
        boolean adLoaded = activity.adLoaded;
        // Pro users get no ad, and nothing is posted here.
        if (!AppSettings.isInappPro()) {
            // The delay is 100 ms when the ad has loaded and 300 ms otherwise. The ad is posted
            // even if it is null, and ShowInterstitialRunnable then skips it.
            long delay = adLoaded ? 100L : 300L;
            activity.handler.postDelayed(new ShowInterstitialRunnable(activity, interstitialAd), delay);
        }
    }
}
