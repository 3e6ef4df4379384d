/*
 * Runnable that logs a debug line and asks the fragment to load its ad again. It is used to
 * re-check the ad slot after a delay.
 */
package app.ui.callbacks;

import android.util.Log;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

public final class RecheckAdRunnable implements Runnable {
    public final SmallNativeAdFragment fragment;

    public RecheckAdRunnable(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Log.d("SmallNativeAdFragment", "recheckAdItemCallback -> run()");
        fragment.loadAd();
    }
}
