package app.ads.listener;

import app.ads.AdCallback;
import app.ui.helpers.CommonTitleActivity;

/**
 * Callback of an interstitial shown over a screen: closing an exit ad finishes the screen.
 */
public class ActivityAdCallback implements AdCallback {
    public final CommonTitleActivity activity;

    public ActivityAdCallback(CommonTitleActivity activity) {
        this.activity = activity;
    }

    /**
     * Clicks leave the screen as it is; only closing matters here.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // The back press that showed the exit ad was consumed; the screen is left now.
        if (activity.showExitAd) {
            // Without a pending exit ad, the screen stays open after the ad.
            activity.finish();
        }
    }
}
