/*
 * Posted step that shows the splash interstitial with a callback that opens MainActivity when the
 * ad closes.
 */
package app.ui.helpers;

import app.ads.loader2.InterstitialAd2;

import com.dradatro.app.anyvpn.ui.SplashActivity;

import java.util.Objects;

public final class ShowInterstitialRunnable implements Runnable {
    public final SplashActivity activity;
    public final InterstitialAd2 interstitialAd;

    public ShowInterstitialRunnable(SplashActivity splashActivity, InterstitialAd2 interstitialAd2) {
        this.activity = splashActivity;
        this.interstitialAd = interstitialAd2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(activity);
        // With no ad nothing is shown, so no close callback fires and this runnable leads to no
        // navigation to MainActivity.
        if (interstitialAd != null) {
            interstitialAd.callback = new SplashAdCloseListener(activity);
            interstitialAd.show(activity, null);
        }
    }
}
