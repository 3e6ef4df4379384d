/*
 * Stores a loaded native ad on its NativeLoader with the load time that isValid counts from, ends
 * the request and tells the loader's load listener.
 */
package app.ads.loader2;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeLoader loader;

    public NativeAdLoadedListener(NativeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        loader.adObject = ad;
        loader.loadedAt = System.currentTimeMillis();
        loader.active = false;
        if (loader.listener != null) {
            loader.listener.onAdLoaded(loader);
        }
    }
}
