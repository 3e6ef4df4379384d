/*
 * Custom row for a weekly subscription option, built the same way as the monthly row. It inflates
 * iap_sku_week_layout, writes the product price with a "$" prefix, and toggles the selected state.
 * The "popular" badge appears only while the row is both popular and active, and setPopular
 * re-runs setItemActive so the badge follows whichever flag changed last.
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

public class IapSkuItemWeek extends LinearLayout implements IapSkuItem {

    public SkuDetails skuDetails;
    public SkuDetails trialSkuDetails;

    public View skuLayout;
    public TextView priceView;

    public boolean itemActive;
    public boolean popular;

    public TextView popularView;

    /**
     * Each constructor runs setupViews after super, so priceView, skuLayout and popularView are
     * bound before any setter is called.
     */
    public IapSkuItemWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public IapSkuItemWeek(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The layout is attached to this view, so findViewById below searches the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.iap_sku_week_layout, this);
        skuLayout = findViewById(R.id.skuLayout);
        priceView = (TextView) findViewById(R.id.price);
        TextView durationUnitView = (TextView) findViewById(R.id.durationUnit);
        popularView = (TextView) findViewById(R.id.popular);
    }

    /**
     * A null argument fails at getPrice(). A price string of "1.99", for example, is displayed as
     * "$1.99".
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
        // itemActive is kept so that setPopular can recompute the badge from the current
        // selection.
        itemActive = active;
        // The selected state is what state-list drawables on skuLayout respond to.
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
        // The badge is recalculated straight away from the stored active flag.
        setItemActive(itemActive);
    }
}
