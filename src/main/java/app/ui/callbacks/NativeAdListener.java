/*
 * Ad callback that clears the fragment's native ad state when the ad is clicked. Closing the ad
 * does nothing.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

import app.ads.AdCallback;

public class NativeAdListener implements AdCallback {
    public final SmallNativeAdFragment fragment;

    public NativeAdListener(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClicked() {
        // Resetting the last-shown time to zero marks the ad as stale for the fragment's own
        // timing checks.
        fragment.lastShownTime = 0;
        fragment.mAdNativeContainer.removeAllViews();
        if (fragment.nativeAdView != null) {
            fragment.nativeAdView = null;
        }
    }

    @Override
    public void onAdClosed() {

    }
}
