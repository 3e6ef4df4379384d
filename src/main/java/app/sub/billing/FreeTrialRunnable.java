/*
 * Runnable that updates the subscription screen's free trial text from a product's free trial
 * period; a null product leaves the text as it is.
 */
package app.sub.billing;

import com.android.billingclient.api.SkuDetails;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class FreeTrialRunnable implements Runnable {

    private final SubActivity activity;
    private final SkuDetails skuDetails;

    public FreeTrialRunnable(SubActivity activity, SkuDetails skuDetails) {
        this.activity = activity;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        if (skuDetails != null) {
            // The Play Billing free trial period is an ISO 8601 period string, and it is empty
            // when the product has no trial.
            activity.updateFreeTrialText(skuDetails.getFreeTrialPeriod());
        }
    }
}
