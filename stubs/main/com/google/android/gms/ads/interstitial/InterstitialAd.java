// Stand-in for the Google Mobile Ads SDK (not served here): InterstitialAd. load answers no-fill on
// the main thread, unless a test gave an InterstitialAd through StubAdFill.fillNext. Show and the
// stub-only dismiss() come from StubFullScreenAd.
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAdFill;
import com.google.android.gms.ads.StubFullScreenAd;

public class InterstitialAd extends StubFullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        InterstitialAd ad = StubAdFill.take(InterstitialAd.class);
        StubAdFill.post(() -> {
            if (ad != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(StubAdFill.noFill());
            }
        });
    }
}
