/*
 * Shows a loaded interstitial over an activity. The loader first leaves the ad cache so it is not
 * handed out again, then binds full-screen callbacks. Dismissal or a failure to show closes it
 * through notifyClosed, whose one-shot callback reaches the screen, and a successful show tells
 * the load listener that the ad was presented.
 */
package app.ads.loader2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.cache.AdCache;
import app.vpn.config.AdSource;

/**
 * An interstitial ad from one source.
 */
public class InterstitialLoader extends InterstitialAd2<InterstitialAd> {

    public InterstitialLoader(Context context, String placeId, AdSource source) {
        super(context, placeId, source);
    }

    /**
     * A shown ad leaves the cache; dismissing it, or a failure to show it, closes it.
     */
    @Override
    public void show(Activity activity, String unused) {
        // Removal comes before the null check, so even a loader without an ad leaves the cache.
        AdCache.InstanceHolder.instance.removeAndRefresh(this);
        if (adObject == null) {
            // Without an ad the screen still hears the ad closed, so an exit ad's screen still
            // finishes.
            notifyClosed();
            return;
        }
        adObject.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                notifyClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                notifyClosed();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Presentation goes to the load listener, while closing goes to the screen's
                // callback.
                if (listener != null) {
                    listener.onAdPresented();
                }
            }
        });
        adObject.show(activity);
    }
}
