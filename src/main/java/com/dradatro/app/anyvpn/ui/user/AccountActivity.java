/*
 * Shows the user's subscription state. Each time the screen resumes, or the restore control is
 * tapped, it asks BillingManager for subscription purchases of six fixed skus. The
 * onPurchasesUpdated callback turns the first returned purchase into an account type and an expiry
 * date. The expiry is the purchase time plus one week, one month or one year depending on the sku,
 * formatted month-day-year and handed to DateConsumer on the main thread. BillingManager is
 * created in initContent and destroyed in onDestroy.
 */
package com.dradatro.app.anyvpn.ui.user;

import android.annotation.SuppressLint;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.app.fast.vpn.R;

import app.vpn.client.billing.BillingManager;
import app.vpn.client.billing.PurchaseHistoryUtils;
import app.ui.helpers.CommonTitleActivity;
import app.vpn.client.main.ui.date.DateConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AccountActivity extends CommonTitleActivity implements BillingManager.BillingListener {

    /**
     * Null until initContent creates it; restorePurchase and onDestroy check for null before using
     * it.
     */
    public BillingManager presenter;

    @BindView(R.id.valid_text)
    public TextView validText;
    @BindView(R.id.account_text)
    public TextView accountText;

    /**
     * Shared by every instance of the activity; the pattern gives a two-digit month and day, then
     * a four-digit year, joined by dashes.
     */
    @SuppressLint("SimpleDateFormat")
    public static final DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public int getTitleResId() {
        return R.string.account_activity_title;
    }

    @Override
    public void initContent() {
        presenter = new BillingManager(this, this);
    }

    @Override
    public void onPurchasesUpdated(List<String> skuList, final List<Purchase> purchases, final boolean isValid) {
        // Defaults kept when no valid purchase arrives: the fixed text xx.xx.xxxx and the free
        // account type.
        String dateString = "xx.xx.xxxx";
        int typeRsId = R.string.account_type_free;

        if (isValid && purchases != null && !purchases.isEmpty()) {
            // Only the first purchase and, below, its first sku decide the result; any other
            // entries are ignored.
            Purchase purchase = purchases.get(0);
            long purchaseTimeMillis = purchase.getPurchaseTime();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(purchaseTimeMillis);
            String sku = purchase.getSkus().get(0);
            // An sku matching no case keeps the free type, and the date shown is then the purchase
            // time itself with nothing added. Calendar.add clamps to the month length, so a
            // monthly purchase on the 31st expires on the last day of a following 30-day month.
            switch (sku) {
                case "vpn.subs.month01":
                case "vpn.subs.month01.premium":
                    calendar.add(Calendar.MONTH, 1);
                    typeRsId = R.string.account_type_premium;
                    break;
                case "vpn.subs.month12":
                case "vpn.subs.month12.premium":
                    calendar.add(Calendar.YEAR, 1);
                    typeRsId = R.string.account_type_premium;
                    break;
                case "vpn.subs.week01":
                case "vpn.subs.week01.premium":
                    calendar.add(Calendar.DAY_OF_MONTH, 7);
                    typeRsId = R.string.account_type_premium;
                    break;
            }
            dateString = dateFormat.format(calendar.getTimeInMillis());
        } else {
            // Reached when isValid is false or the list is null or empty; the defaults are still
            // sent on below.
            Toast.makeText(this, R.string.subs_not_found, Toast.LENGTH_SHORT).show();
        }

        final int finalTypeRsId = typeRsId;
        // Shows the account type and expiry date on the main thread.
        Observable.just(dateString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DateConsumer(this, finalTypeRsId));
    }

    @Override
    public void onPurchaseHistory(List history) {
        PurchaseHistoryUtils.showHistory(this, history);
    }

    @Override
    public void onMessage(String text, boolean isError) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) presenter.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume, so the shown state is refreshed each time the screen returns
        // to the front.
        restorePurchase();
    }

    /**
     * This is also the click handler for valid_cta_text. The list must hold every sku that the
     * switch in onPurchasesUpdated handles.
     */
    @OnClick(R.id.valid_cta_text)
    public void restorePurchase() {
        if (presenter != null) {
            List<String> skus = Arrays.asList(
                    "vpn.subs.week01.premium",
                    "vpn.subs.week01",
                    "vpn.subs.month01.premium",
                    "vpn.subs.month01",
                    "vpn.subs.month12.premium",
                    "vpn.subs.month12"
            );
            presenter.queryPurchases(skus, BillingClient.SkuType.SUBS);
        }
    }
}
