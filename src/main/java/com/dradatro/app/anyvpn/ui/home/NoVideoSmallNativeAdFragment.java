package com.dradatro.app.anyvpn.ui.home;

import android.view.View;

/**
 * Same as SmallNativeAdFragment except that it hides the media view.
 */
public class NoVideoSmallNativeAdFragment extends SmallNativeAdFragment {
    @Override
    public int getMediaVisibility() {
        return View.GONE;
    }
}
