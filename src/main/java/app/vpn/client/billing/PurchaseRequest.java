package app.vpn.client.billing;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

/**
 * Starts the Play purchase flow for one SKU; the result comes back through BillingManager's
 * purchases listener.
 */
public class PurchaseRequest implements Runnable {
    public final BillingManager manager;
    public final SkuDetails skuDetails;

    /**
     * ownedSkuId is the SKU already owned, if any; billing 4.0.0 replaces a subscription by its
     * purchase token, not by SKU, so it is not sent.
     */
    public PurchaseRequest(BillingManager manager, SkuDetails skuDetails, String ownedSkuId) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        // Recorded before launching, so a failure of this flow is reported with its SKU.
        manager.purchaseSku = skuDetails.getSku();
        // Needs a connected client, as BillingManager.execute provides; the flow runs over
        // manager.activity.
        manager.client.launchBillingFlow(manager.activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }
}
