/*
 * Ends a native request on failure and passes the error code to the load listener. Clicks go to
 * the show callback that the displaying screen set, not to the load listener.
 */
package app.ads.loader2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load failures and clicks of a native ad.
 */
public class NativeAdStateListener extends AdListener {
    public final NativeLoader loader;

    public NativeAdStateListener(NativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        loader.active = false;
        if (loader.listener != null) {
            loader.listener.onAdFailed(error.getCode());
        }
    }

    @Override
    public void onAdClicked() {
        // callback is null before a screen shows the ad and after notifyClosed, so clicks at those
        // times go nowhere.
        if (loader.callback != null) {
            loader.callback.onAdClicked();
        }
    }
}
