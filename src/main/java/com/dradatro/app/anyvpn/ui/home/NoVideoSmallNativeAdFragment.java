package com.dradatro.app.anyvpn.ui.home;

/**
 * Same as SmallNativeAdFragment except that it returns video flag value 8.
 */
public class NoVideoSmallNativeAdFragment extends SmallNativeAdFragment {
    @Override
    public int getVideoFlags() {
        return 8;
    }
}
