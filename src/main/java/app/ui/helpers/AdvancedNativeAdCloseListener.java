/*
 * Close-button listener that finishes the owning native-ad activity and then destroys the ad data
 * it shows.
 */
package app.ui.helpers;

import android.view.View;

import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;

public final class AdvancedNativeAdCloseListener implements View.OnClickListener {
    public final AdvancedNativeAdActivity activity;

    public AdvancedNativeAdCloseListener(AdvancedNativeAdActivity advancedNativeAdActivity) {
        this.activity = advancedNativeAdActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // finish() only schedules teardown, so adData is still reachable for the destroy call that
        // follows.
        activity.finish();
        // The close button exists only once adData is shown.
        activity.adData.destroy();
    }
}
