package app.sub.billing;

import app.vpn.client.core.ui.mvp.BasePresenter;
import com.android.billingclient.api.SkuDetails;

public abstract class SubPresenter<V extends SubView> extends BasePresenter<V> {

    public abstract void querySubscriptions();
    public abstract void queryOwnedSubscriptions();
    public abstract void launchPurchase(SkuDetails sd);
    public abstract void release();
}
