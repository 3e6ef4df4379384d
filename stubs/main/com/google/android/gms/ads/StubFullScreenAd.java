// Stand-in for the Google Mobile Ads SDK (not served here): stub-only base of the full-screen ads
// (InterstitialAd, AppOpenAd). There is no ad screen here: show reports the ad shown, and the
// stub-only dismiss() (the user closing it, which a test does) reports it dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

public class StubFullScreenAd {
    public FullScreenContentCallback callback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        StubAdFill.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
        });
    }

    public void dismiss() {
        StubAdFill.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
