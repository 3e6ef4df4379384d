/*
 * Presenter that owns a BillingManager and receives its billing results. Purchased product lists
 * are moved onto the main thread and handed to PurchaseQueryConsumer, which updates the premium
 * flags and the view. Purchase history is forwarded to a helper, and purchase failures are
 * ignored.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import app.vpn.client.billing.BillingManager;
import app.vpn.client.billing.PurchaseHistoryUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Objects;

public class PurchasePresenter extends PresenterBase<PurchaseView> implements BillingManager.BillingListener {
    public BillingManager billingHelper;

    public PurchasePresenter(Activity activity) {
        // The presenter registers itself as the billing listener, so billing results come back
        // through the methods below.
        billingHelper = new BillingManager(activity, this);
    }

    @Override
    public void onPurchasesUpdated(List<String> pros, List<Purchase> purchases, boolean update) {
        // A null product list throws here, before any subscription is made.
        Objects.requireNonNull(pros, "item is null");
        // The update flag is passed on as the consumer's restore flag. The subscription is kept in
        // disposables so that it is released together with the presenter.
        disposables.add(Observable.just(pros).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PurchaseQueryConsumer(this, update)));
    }

    @Override
    public void onPurchaseHistory(List purchases) {
        PurchaseHistoryUtils.showHistory(this, purchases);
    }

    @Override
    public void onPurchaseFailed(String sku, boolean failed) {

    }
}
