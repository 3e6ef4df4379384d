package com.dradatro.app.anyvpn.ui.home;

/**
 * Same as SmallNativeAdFragment except that it hides the media view (visibility 8, GONE).
 */
public class NoVideoSmallNativeAdFragment extends SmallNativeAdFragment {
    @Override
    public int getMediaVisibility() {
        return 8;
    }
}
