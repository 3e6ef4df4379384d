/*
 * Implements the small native ad fragment's callback interface and keeps a reference to that
 * fragment.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;

public final class SmallNativeAdCallback implements SmallNativeAdFragment.Callback {
    public final SmallNativeAdFragment fragment;

    public SmallNativeAdCallback(SmallNativeAdFragment fragment) {
        this.fragment = fragment;
    }

}
