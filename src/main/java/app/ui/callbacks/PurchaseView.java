/*
 * View contract for purchase screens: it shows a subscription notice for a product id and switches
 * the premium display on or off.
 */
package app.ui.callbacks;

import app.ui.base.MvpView;

public interface PurchaseView extends MvpView {
    void showSubscribed(String sku);

    void setPremium(boolean status);
}
