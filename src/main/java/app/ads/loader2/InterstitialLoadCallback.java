/*
 * Writes the result of one interstitial request back onto its InterstitialLoader: a success stores
 * the ad and its load time and ends the request, a failure only ends it. Either way the loader's
 * load listener hears of it if one is set.
 */
package app.ads.loader2;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialLoader loader;

    public InterstitialLoadCallback(InterstitialLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        loader.adObject = ad;
        // isValid counts the ad's one-hour lifetime from this time.
        loader.loadedAt = System.currentTimeMillis();
        loader.active = false;
        if (loader.listener != null) {
            loader.listener.onAdLoaded(loader);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loader.active = false;
        if (loader.listener != null) {
            loader.listener.onAdFailed(error.getCode());
        }
    }
}
