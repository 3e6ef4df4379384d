package app.ads.loader2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

import app.vpn.config.AdSource;

/**
 * A native ad from one source; it is shown full screen by AdvancedNativeAdActivity.
 */
public class NativeLoader extends InterstitialAd2<NativeAd> {
    public AdLoader adLoader;

    public NativeLoader(Context context, String placeId, AdSource source) {
        super(context, placeId, source);
    }

    /**
     * The activity finds this ad in the cache by placement and ad id, and removes it there.
     */
    @Override
    public void show(Activity activity, String unused) {
        // Only ids go in the intent; the ad object stays with this loader.
        Intent intent = new Intent(activity, AdvancedNativeAdActivity.class);
        intent.putExtra("ad_place_id", placeId);
        intent.putExtra("ad_id", adId);
        activity.startActivity(intent);
        // Presented is reported once the activity is started, not when the ad is drawn.
        if (listener != null) {
            listener.onAdPresented();
        }
    }

    @Override
    public void destroy() {
        // The native ad is released before super.destroy drops the only reference to it here.
        if (adObject != null) {
            adObject.destroy();
        }
        super.destroy();
    }
}
