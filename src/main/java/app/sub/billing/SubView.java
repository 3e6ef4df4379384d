/*
 * Callbacks the presenter's consumers call on the main thread with loaded products, an
 * acknowledged purchase, and owned product ids.
 */
package app.sub.billing;

import com.android.billingclient.api.SkuDetails;

import app.ui.base.MvpView;

import java.util.List;

public interface SubView extends MvpView {

    void onSkusLoaded(List<SkuDetails> list);
    void onPurchased(String productId, boolean re);
    void onOwnedLoaded(List<String> list,boolean re);
}
