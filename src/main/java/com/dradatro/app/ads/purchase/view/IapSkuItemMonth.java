/*
 * Custom row for a monthly subscription option: it inflates its own layout, shows the product
 * price with a "$" prefix, and marks itself selected or not. Two flags, itemActive and popular,
 * control the "popular" badge together, and setItemActive and setPopular share them. The badge
 * shows only when both flags are true, so the two setters can be called in either order.
 */
package com.dradatro.app.ads.purchase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.app.fast.vpn.R;

import shared.text.builder.util.ConfigStringBuilder;

public class IapSkuItemMonth extends LinearLayout implements IapSkuItem {

    public SkuDetails skuDetails;
    public SkuDetails trialSkuDetails;

    public View skuLayout;
    public TextView priceView;

    public boolean itemActive;
    public boolean popular;

    public TextView popularView;

    /**
     * Both constructors call setupViews after super, so the child views exist before any setter
     * can touch priceView, skuLayout or popularView.
     */
    public IapSkuItemMonth(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public IapSkuItemMonth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.iap_sku_month_layout, this);
        skuLayout = findViewById(R.id.skuLayout);
        priceView = (TextView) findViewById(R.id.price);
        TextView durationUnitView = (TextView) findViewById(R.id.durationUnit);
        popularView = (TextView) findViewById(R.id.popular);
    }

    /**
     * skuDetails must be non-null, because getPrice() is called on it. For example, a price string
     * of "4.99" is shown as "$4.99".
     */
    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        String priceUnitText = ConfigStringBuilder.newBuilder("$").append(skuDetails.getPrice
                ()).toString();
        priceView.setText(priceUnitText);
    }

    @Override
    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Override
    public SkuDetails getTrialSkuDetails() {
        return trialSkuDetails;
    }

    @Override
    public void setItemActive(boolean active) {
        // The flag is stored so that setPopular can later reapply the current selection.
        itemActive = active;
        skuLayout.setSelected(active);
        if (popular && active) {
            popularView.setVisibility(VISIBLE);
        } else {
            popularView.setVisibility(GONE);
        }
    }

    public void setTrialSkuDetails(SkuDetails skuDetails) {
        this.trialSkuDetails = skuDetails;
    }

    @Override
    public void setPopular(boolean popularItem) {
        this.popular = popularItem;
        // Reapplying the stored active flag updates the badge at once, without waiting for the
        // next selection change.
        setItemActive(itemActive);
    }
}
