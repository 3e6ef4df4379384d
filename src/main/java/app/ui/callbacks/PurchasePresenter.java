package app.ui.callbacks;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import app.billing.BillingHelper;
import app.billing.BillingManager;

import java.util.List;
import java.util.Objects;

/**
 * Owns a BillingManager and turns its purchase updates into premium state on the view.
 */
public class PurchasePresenter extends PresenterBase<PurchaseView> implements BillingManager.BillingListener {
    public BillingManager billingHelper;

    public PurchasePresenter(Activity activity) {
        billingHelper = new BillingManager(activity, this);
    }

    @Override
    public void onPurchasesUpdated(List<String> pros, List<Purchase> purchases, boolean update) {
        // A null list fails here rather than later inside the chain.
        Objects.requireNonNull(pros, "item is null");
        // Kept in disposables. The results reach PurchaseQueryConsumer along with the update flag.
        disposables.add(new f.a.p.e.c.i_2(pros).d(f.a.l.a.a_2.a())
                .f(new PurchaseQueryConsumer(this, update),
                        f.a.p.b.a_2.d_5, f.a.p.b.a_2.b,
                        f.a.p.b.a_2.c
                ));
    }

    @Override
    public void onPurchaseHistory(List purchases) {
        BillingHelper.queryHistory(this, purchases);
    }

    @Override
    public void onPurchaseFailed(String sku, boolean failed) {

    }
}
