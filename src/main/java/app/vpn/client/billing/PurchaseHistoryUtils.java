package app.vpn.client.billing;

import java.util.List;

/**
 * Both arguments are ignored.
 */
public final class PurchaseHistoryUtils {

    /**
     * The screens keep no purchase history, so nothing is shown.
     */
    public static void showHistory(BillingManager.BillingListener owner, List history) {
    }
}
