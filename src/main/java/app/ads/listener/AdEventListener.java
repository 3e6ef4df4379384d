package app.ads.listener;

import app.ads.loader2.InterstitialAd2;

/**
 * Load events of an ad placement.
 */
public interface AdEventListener {
    void onAdLoaded(InterstitialAd2 ad);

    /**
     * code is the error code of the ad library's LoadAdError.
     */
    void onAdFailed(int code);

    // The loaded ad was shown.
    default void onAdPresented() {}

    default void onAdClicked() {}
}
