// Stand-in for the Google Mobile Ads SDK (not served here): stub-only hook, no such class in the
// real SDK. Every ad load answers no-fill; a test's own fillNext(ad) makes the next load of the
// ad's type (NativeAd, InterstitialAd, AppOpenAd) deliver that object instead, once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StubAdFill {
    private static Object next;

    private StubAdFill() {
    }

    public static synchronized void fillNext(Object ad) {
        next = ad;
    }

    // the ad given by the test if it is of this type, taken; else null
    public static synchronized <T> T take(Class<T> type) {
        if (!type.isInstance(next)) {
            return null;
        }
        T ad = type.cast(next);
        next = null;
        return ad;
    }

    // load answers come later on the main thread, as from the real SDK
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}
