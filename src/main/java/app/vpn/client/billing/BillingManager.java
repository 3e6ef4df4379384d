package app.vpn.client.billing;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one Play billing client for a screen and reports its results to a BillingListener.
 */
public class BillingManager implements PurchasesUpdatedListener {

    /**
     * Every method has an empty default, since each screen listens to only some of them.
     */
    public interface BillingListener {
        // Result of a purchase query: the owned SKUs and purchases with valid=true, or the asked
        // SKUs, no purchases and valid=false when nothing is owned or the query failed.
        default void onPurchasesUpdated(List<String> skus, List<Purchase> purchases, boolean valid) {}

        default void onSkusLoaded(List<SkuDetails> list) {}

        default void onPurchaseAcknowledged(String sku, boolean success) {}

        default void onPurchaseFailed(String sku, boolean failed) {}

        default void onPurchaseHistory(List history) {}

        default void onMessage(String text, boolean isError) {}
    }

    public BillingClient client;
    public Activity activity;
    public BillingListener listener;
    /**
     * A closed client cannot connect again, so the next request builds a new one.
     */
    public boolean ended;
    /**
     * SKU of the last purchase flow started, reported when that flow fails.
     */
    public String purchaseSku;

    public BillingManager(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Pending purchases are enabled, so purchases not yet paid also reach onPurchasesUpdated.
        client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Runs the request once the client is connected; a failed connection runs it too, and the
     * client then answers the request with its error.
     */
    public void execute(Runnable request) {
        // A ready client runs the request at once, on the calling thread.
        if (client.isReady()) {
            request.run();
            return;
        }
        // Rebuilt with the same listener and options as in the constructor.
        if (ended) {
            client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
            ended = false;
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                request.run();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryPurchases(List<String> skus, String skuType) {
        execute(() -> client.queryPurchasesAsync(skuType, (result, purchases) -> {
            // Only PURCHASED purchases sharing a SKU with the asked list count, and all their SKUs
            // are reported. Example: asking for [a] with a purchase of [a, b] reports [a, b].
            List<String> ownedSkus = new ArrayList<>();
            List<Purchase> owned = new ArrayList<>();
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase p : purchases) {
                    if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !Collections.disjoint(p.getSkus(), skus)) {
                        owned.add(p);
                        ownedSkus.addAll(p.getSkus());
                    }
                }
            }
            // Checked after the query returns, since destroy may have cleared the listener
            // meanwhile.
            if (listener == null) {
                return;
            }
            if (owned.isEmpty()) {
                listener.onPurchasesUpdated(skus, Collections.emptyList(), false);
            } else {
                listener.onPurchasesUpdated(ownedSkus, owned, true);
            }
        }));
    }

    /**
     * Loads the SKU details, then the purchases of the same SKUs, so a screen that only shows
     * premium state learns it here too.
     */
    public void querySkuDetails(List<String> skus, String skuType) {
        // The two queries run independently, so the purchases may arrive before the details.
        execute(new SkuQueryRequest(this, skus, skuType));
        queryPurchases(skus, skuType);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancel, an error or a null list all report failure for the SKU of the last flow
        // started, which is null if none was.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            if (listener != null) {
                listener.onPurchaseFailed(purchaseSku, true);
            }
            return;
        }
        for (Purchase p : purchases) {
            // Pending purchases get no report here.
            if (p.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // Only the first SKU of a purchase is reported.
            String sku = p.getSkus().get(0);
            if (p.isAcknowledged()) {
                if (listener != null) {
                    listener.onPurchaseAcknowledged(sku, true);
                }
            } else {
                // Unacknowledged purchases are refunded by Play, so the purchase counts once
                // acknowledged.
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(p.getPurchaseToken()).build(), ackResult -> {
                    if (listener != null) {
                        // success is false when the acknowledgement fails; the purchase then stays
                        // unacknowledged.
                        listener.onPurchaseAcknowledged(sku, ackResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
                    }
                });
            }
        }
    }

    public void endConnection() {
        client.endConnection();
        // After this, execute builds a new client instead of reconnecting this one.
        ended = true;
    }

    public void destroy() {
        endConnection();
        // The listener is cleared after ending, so results that still arrive are dropped.
        listener = null;
    }
}
