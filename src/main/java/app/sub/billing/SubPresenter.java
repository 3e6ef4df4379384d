/*
 * Contract for the subscription screen's presenter: load products, load owned subscriptions, start
 * a purchase, and release billing.
 */
package app.sub.billing;

import lib.app.core.vpn.ui.base.BasePresenter;
import com.android.billingclient.api.SkuDetails;

public abstract class SubPresenter<V extends SubView> extends BasePresenter<V> {

    public abstract void querySubscriptions();
    public abstract void queryOwnedSubscriptions();
    public abstract void launchPurchase(SkuDetails sd);
    public abstract void release();
}
