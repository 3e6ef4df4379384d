/*
 * Applies a list of purchased product ids to the stored premium settings and the purchase view.
 * Only six known subscription ids are acted on, and the restore flag decides whether premium is
 * switched on or off.
 */
package app.ui.callbacks;

import app.vpn.data.AppSettings;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class PurchaseQueryConsumer implements Consumer {
    public final PurchasePresenter presenter;
    public final boolean restore;

    public PurchaseQueryConsumer(PurchasePresenter presenter, boolean restore) {
        this.presenter = presenter;
        this.restore = restore;
    }

    @Override
    public final void accept(Object result) {
        // Unchecked cast: the presenter always emits a List of product id strings.
        List<String> list = (List<String>) result;
        // A null list leaves both the settings and the view untouched.
        if (list != null) {
            for (String sku : list) {
                // Ids that match none of the cases below fall through to the default branch and
                // change nothing.
                switch (sku) {
                    case "vpn.subs.month12.premium":
                    case "vpn.subs.month01":
                    case "vpn.subs.month12":
                    case "vpn.subs.week01.premium":
                    case "vpn.subs.month01.premium":
                    case "vpn.subs.week01": {
                        PurchaseView view = presenter.view;
                        if (view != null) {
                            // isInappPro is read before setInappPro below overwrites it, so a lapse
                            // is reported for the first matching SKU only.
                            view.setPremium(restore);
                            // Premium was stored before but is no longer active
                            if (AppSettings.isInappPro() && !restore) {
                                view.showSubscribed(sku);
                                AppSettings.setInappSkuId(null);
                            }
                        }
                        // The flag is saved even when no view is attached.
                        AppSettings.setInappPro(restore);
                        if (restore) {
                            // When several ids match, each one overwrites the last. For example,
                            // the list month01 then week01 with restore true leaves week01 stored.
                            AppSettings.setInappSkuId(sku);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
