/*
 * Custom row for a yearly subscription option that, unlike the weekly and monthly rows, recomputes
 * its display through updatePrice whenever any of its three SkuDetails setters is called.
 * updatePrice returns early until both the monthly product and a yearly product (regular or trial)
 * are set, so the setters may arrive in any order. Once all are present, it shows the price with a
 * "$" prefix, then derives a truncated per-month figure and a comparable monthly price from the
 * numeric parts of the price strings. Selection and the popular badge work as in the other rows:
 * the badge shows only when the row is both popular and active.
 */
package com.dradatro.app.ads.purchase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.app.fast.vpn.R;

import shared.text.builder.util.ConfigStringBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IapSkuItemYear extends LinearLayout implements IapSkuItem {

    public SkuDetails skuDetails;
    public SkuDetails trialSkuDetails;
    /**
     * This is the monthly product used as the comparison price. updatePrice does nothing while it
     * is null.
     */
    public SkuDetails monthlySkuDetails;

    public View skuLayout;
    public TextView priceView;

    public boolean itemActive;
    public boolean popular;

    public TextView popularView;

    public IapSkuItemYear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public IapSkuItemYear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.iap_sku_year_layout, this);
        skuLayout = findViewById(R.id.skuLayout);
        priceView = (TextView) findViewById(R.id.price);
        TextView durationUnitView = (TextView) findViewById(R.id.durationUnit);
        popularView = (TextView) findViewById(R.id.popular);

    }

    /**
     * There are three early exits: no monthly product, neither a regular nor a trial yearly
     * product, or an empty price string. In each case priceView keeps its previous text.
     */
    public final void updatePrice() {
        if (monthlySkuDetails == null) return;

        // The regular product takes precedence, and the trial product is used only when no regular
        // product has been set.
        SkuDetails displayDetails = skuDetails != null ? skuDetails : trialSkuDetails;
        if (displayDetails == null) return;

        String priceStr = displayDetails.getPrice();
        if (TextUtils.isEmpty(priceStr)) return;

        // Hiển thị giá
        priceView.setText(ConfigStringBuilder.newBuilder("$").append(priceStr).toString());

        // Tính giá theo tháng
        Pattern numberPattern = Pattern.compile("[\\d.]+");
        // Commas are removed before matching, so "$1,199.99" becomes "$1199.99". find() then skips
        // the currency sign and takes the first run of digits and dots, "1199.99".
        Matcher priceMatcher = numberPattern.matcher(priceStr.replaceAll(",", ""));

        // Both values stay 0 when the price string contains no digits.
        double originalPrice = 0;
        double perMonthPrice = 0;

        if (priceMatcher.find()) {
            String numberPart = priceMatcher.group();
            if (!TextUtils.isEmpty(numberPart)) {
                originalPrice = Double.parseDouble(numberPart);
                // new BigDecimal(double) keeps the exact binary value of the quotient. For
                // example, 59.99 / 12 is about 4.9992, and RoundingMode.DOWN truncates it to 4.99
                // rather than rounding it up to 5.00.
                BigDecimal perMonthDecimal = new BigDecimal(originalPrice / 12d);
                perMonthPrice = perMonthDecimal.setScale(2, RoundingMode.DOWN).doubleValue();
            }
        }

        // The monthly price is parsed the same way. monthlySkuDetails is non-null here because of
        // the first guard.
        Matcher monthlyMatcher = numberPattern.matcher(monthlySkuDetails.getPrice().replaceAll(",", ""));
        double monthlyPrice = 0;
        if (monthlyMatcher.find()) {
            String numberPart = monthlyMatcher.group();
            if (!TextUtils.isEmpty(numberPart)) {
                monthlyPrice = Double.parseDouble(numberPart);
                BigDecimal monthlyDecimal = new BigDecimal(monthlyPrice);
                // The monthly price is truncated to two decimals, so 9.999 becomes 9.99.
                monthlyPrice = monthlyDecimal.setScale(2, RoundingMode.DOWN).doubleValue();
            }
        }

        // This gives 1 for a positive price, 0 when none was parsed or the price is zero, and -1
        // for a negative price.
        int monthlyPriceSign = monthlyPrice > 0 ? 1 : monthlyPrice == 0 ? 0 : -1;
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
        // Each of the three setters re-runs updatePrice, so the row redraws as soon as the last
        // required product arrives.
        updatePrice();
    }

    @Override
    public void setPopular(boolean popularItem) {
        this.popular = popularItem;
        setItemActive(itemActive);
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        updatePrice();
    }

    public void setMonthlySkuDetails(SkuDetails skuDetails) {
        this.monthlySkuDetails = skuDetails;
        updatePrice();
    }
}
