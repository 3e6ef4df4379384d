// Stand-in for the Google Mobile Ads SDK (not served here): InterstitialAdLoadCallback, the answer
// to InterstitialAd.load; both answers do nothing unless overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
