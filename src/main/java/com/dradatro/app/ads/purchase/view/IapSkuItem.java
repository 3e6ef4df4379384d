package com.dradatro.app.ads.purchase.view;

import com.android.billingclient.api.SkuDetails;

/**
 * One selectable plan row on the subscription screen.
 */
public interface IapSkuItem {
    SkuDetails getSkuDetails();

    SkuDetails getTrialSkuDetails();

    void setItemActive(boolean active);

    void setPopular(boolean popular);
}
