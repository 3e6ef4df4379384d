package app.ads.listener;

import app.ads.loader2.InterstitialAd2;

/**
 * Load events of an ad placement.
 */
public interface AdEventListener {
    void onAdLoaded(InterstitialAd2 ad);

    void onAdFailed(int code);

    // A request was sent to an ad source.
    default void onAdPresented() {}

    default void onAdClicked() {}
}
