/*
 * A Runnable that BillingManager.execute runs once the client is connected. It asks Play for the
 * details of the given SKUs of one type and hands them to the manager's current listener.
 */
package app.vpn.client.billing;

import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

/**
 * Loads the details of the given SKUs; the listener gets an empty list when the query fails.
 */
public class SkuQueryRequest implements Runnable {
    public final BillingManager manager;
    public final List<String> skus;
    public final String type;

    public SkuQueryRequest(BillingManager manager, List<String> skus, String type) {
        this.manager = manager;
        this.skus = skus;
        this.type = type;
    }

    @Override
    public void run() {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build();
        // The listener is read when the answer arrives, so a result that comes after destroy has
        // cleared it is dropped.
        manager.client.querySkuDetailsAsync(params, (result, list) -> {
            if (manager.listener != null) {
                // A null list becomes an empty one, so onSkusLoaded never receives null.
                manager.listener.onSkusLoaded(list != null ? list : Collections.emptyList());
            }
        });
    }
}
