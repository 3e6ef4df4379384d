/*
 * Presenter for the subscription screen that drives a BillingManager and receives its results as
 * the billing listener. Requests go out through billing.execute or queryPurchases with the six
 * subscription product ids. Results come back in onSkusLoaded, onPurchasesUpdated and
 * onPurchaseAcknowledged, and each one is wrapped in an Observable observed on the main thread. A
 * consumer then forwards it to the view, and each subscription is added to the inherited
 * disposables. After release, the billing field is null, so no query or purchase may follow.
 */
package app.sub.billing;

import android.app.Activity;

import app.vpn.client.billing.BillingManager;
import app.vpn.client.billing.PurchaseRequest;
import app.vpn.client.billing.SkuQueryRequest;
import app.vpn.data.AppSettings;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SubPresenterImpl extends SubPresenter<SubView> implements BillingManager.BillingListener {

    /**
     * Created in the constructor and cleared by release.
     */
    public BillingManager billing;

    public SubPresenterImpl(Activity activity) {
        // Passing this registers the presenter as the manager's listener.
        billing = new BillingManager(activity, this);
    }

    // #### SkuDetails ####

    @Override
    public void querySubscriptions() {
        // These ids must match the list in queryOwnedSubscriptions, which is kept separately.
        List<String> skus = new ArrayList<>();

        skus.add("vpn.subs.week01.premium");
        skus.add("vpn.subs.week01");
        skus.add("vpn.subs.month01.premium");
        skus.add("vpn.subs.month01");
        skus.add("vpn.subs.month12.premium");
        skus.add("vpn.subs.month12");

        // The product details arrive later in onSkusLoaded.
        billing.execute(new SkuQueryRequest(billing, skus, BillingClient.SkuType.SUBS));
    }

    /**
     * observeOn(mainThread) makes the consumer run on the main thread, whatever thread calls this
     * method.
     */
    @Override
    public void onSkusLoaded(List<SkuDetails> list) {
        // deliver the result to the view through an observer
        disposables.add(Observable.just(list).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SkuListConsumer(this, list)));
    }

    // #### subscription purchase flow ####

    @Override
    public void launchPurchase(SkuDetails sd) {
        // The request carries the in-app SKU id from the settings together with the chosen product
        // details.
        String shortName = AppSettings.getInappSkuId();
        billing.execute(new PurchaseRequest(billing, sd, shortName));
    }

    /**
     * Only the id list reaches the view, not the Purchase objects. A null list throws
     * NullPointerException with "item is null" before anything is subscribed.
     */
    @Override
    public void onPurchasesUpdated(List<String> list, List<Purchase> list2, boolean userInitiated) {
        Objects.requireNonNull(list, "item is null");
        disposables.add(Observable.just(list).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OwnedItemsConsumer(this, list, userInitiated)));
    }

    @Override
    public void queryOwnedSubscriptions() {
        List<String> skus = Arrays.asList(
                "vpn.subs.week01.premium",
                "vpn.subs.week01",
                "vpn.subs.month01.premium",
                "vpn.subs.month01",
                "vpn.subs.month12.premium",
                "vpn.subs.month12"
        );
        // Owned purchases come back through onPurchasesUpdated.
        billing.queryPurchases(skus, BillingClient.SkuType.SUBS);
    }

    // #### IAP purchase ####

    @Override
    public void onPurchaseAcknowledged(String inappSkuId, boolean userInitiated) {
        // Called once inappSkuId is acknowledged; a null id throws NullPointerException before the
        // view is told.
        String s = inappSkuId;
        Objects.requireNonNull(s, "item is null");
        PurchaseConsumer pc = new PurchaseConsumer(this, s, userInitiated);
        disposables.add(Observable.just(s).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pc));
    }

    // #### release ####
    @Override
    public void release() {
        // The manager is destroyed before its reference is dropped; once billing is null, a second
        // release would throw.
        billing.destroy();
        billing = null;
    }
}
