/*
 * Subscription purchase screen. onCreate sets up a transparent status bar, binds the views, fills
 * a feature pager and asks the SubPresenter to query products. onSkusLoaded routes each SkuDetails
 * by product id to the week, month or year item view and preselects the plan saved under
 * subscribe_plan. Tapping an item makes it selectedItem and refreshes the trial and price text.
 * The pay buttons pass checkNotOwned, then launch a purchase through the presenter. onPurchased
 * and onOwnedLoaded record pro status in AppSettings, clear AdCache and show a result dialog.
 */
package com.dradatro.app.anyvpn.ui.sub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.app.fast.vpn.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dradatro.app.ads.purchase.view.IapSkuItemMonth;
import com.dradatro.app.ads.purchase.view.IapSkuItemWeek;
import com.dradatro.app.ads.purchase.view.IapSkuItemYear;
import com.dradatro.app.anyvpn.ui.PrivateActivity;

import app.ads.cache.AdCache;
import app.sub.billing.ExitDialogCallback;
import app.sub.billing.FreeTrialRunnable;
import app.sub.billing.ReloadRunnable;
import app.sub.billing.SubPresenter;
import app.sub.billing.SubPresenterImpl;
import app.sub.billing.SubView;
import app.vpn.data.AppSettings;

import shared.text.builder.util.ConfigStringBuilder;
import common.mvp.framework.base.BaseActivity;
import lib.app.core.vpn.ui.base.BasePresenter;
import common.util.AppContext;
import app.vpn.analytics.Analytics;
import com.dradatro.app.ads.purchase.view.IapSkuItem;
import app.ui.helpers.AppDialog;
import app.ui.helpers.DialogHelper;

import java.util.List;
import java.util.Locale;

public class SubActivity extends BaseActivity implements SubView {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.iapSkuItemWeek)
    public IapSkuItemWeek mSkuItemWeek;
    @BindView(R.id.iapSkuItemMonth)
    public IapSkuItemMonth mSkuItemMonth;
    @BindView(R.id.iapSkuItemYear)
    public IapSkuItemYear mSkuItemYear;
    @BindView(R.id.progressBar)
    public ProgressBar mProgress;

    @BindView(R.id.btnStartFreeTrial)
    public TextView mStartFreeTrial;

    @BindView(R.id.plan_desc)
    public TextView mPlanDesc;

    /**
     * Holds the three plan views in the order week, month, year, filled in onCreate after binding.
     * onSkuItemClick walks it to make one item active and the rest inactive.
     */
    public IapSkuItem[] skuItems = new IapSkuItem[3];
    /**
     * The plan the pay buttons will buy. It stays null until onSkusLoaded matches the saved plan
     * or the user taps an item. While it is null, both pay buttons do nothing.
     */
    public IapSkuItem selectedItem;

    /**
     * Last dialog shown by showResultDialog. It is kept so it can be dismissed before a new one
     * appears and when the activity is destroyed.
     */
    public Dialog dialog;

    /**
     * A null activity is ignored. The click origin travels as the START_ORIGIN extra and is logged
     * as an inapp analytics event in onCreate.
     */
    public static void start(Activity activity, String clickOriginName) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubActivity.class);
            intent.putExtra("START_ORIGIN", clickOriginName);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns false, with a toast, only when the user is already pro and the stored owned product
     * id equals skuId. Any other product returns true, even while pro, so that purchase can go
     * ahead.
     */
    public final boolean checkNotOwned(String skuId) {
        if (AppSettings.isInappPro() && TextUtils.equals(skuId, AppSettings.getInappSkuId())) {
            Toast.makeText(SubActivity.this, R.string.subs_has_owned, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    /**
     * resId is the dialog title. exit is handed, with this activity, to ExitDialogCallback, which
     * listens to the single OK button.
     */
    public void showResultDialog(int resId, boolean exit) {
        // The dialog still on screen is dismissed first, so result dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogHelper.Builder builder = new DialogHelper.Builder(this);
        builder.setLayout(R.layout.single_choice_dialog_layout);
        builder.setText(R.id.tv_dialog_title, resId);
        builder.buttonIds = new int[]{R.id.action_ok_btn};
        builder.listener = new ExitDialogCallback(SubActivity.this, exit);
        final AppDialog appDialog = builder.create();
        appDialog.show();
        dialog = appDialog;

    }

    /**
     * Parses an ISO 8601 period such as the billing library's free-trial period. The last letter
     * picks the unit, and the digits between P and that letter give the count. For example, P7D
     * becomes 7-day and P1W becomes 1-week.
     */
    public final void updateFreeTrialText(@NonNull String content) {
        try {
            if (isFinishing()) {
                return;
            }
            // Empty or one-character input leaves the button text unchanged.
            if (TextUtils.isEmpty(content) || content.length() <= 1) {
                return;
            }
            content = content.toUpperCase();
            char c = content.charAt(content.length() - 1);
            String tag = "";
            // Any other last letter leaves tag empty.
            switch (c) {
                case 'Y':
                    tag = "year";
                    break;
                case 'M':
                    tag = "month";
                    break;
                case 'W':
                    tag = "week";
                    break;
                case 'D':
                    tag = "day";
                    break;
            }
            int pIndex = content.indexOf("P");
            int count = 0;
            if (pIndex != -1) {
                // For P3M this is substring(1, 2), which is "3". A period with two units, such as
                // P1Y2M, yields "1Y2", fails to parse and lands in the catch, which sets the plain
                // trial text.
                String countString = content.substring(pIndex + 1, content.length() - 1);
                count = Integer.parseInt(countString);
            }

            // A missing P or a zero count falls back to the plain start-free-trial text. Locale.US
            // keeps the digits ASCII.
            if (count != 0) {
                String time = String.format(Locale.US, "%d-%s", count, tag);
                mStartFreeTrial.setText(getString(R.string.iap_start_free_trial_format, time));
            } else {
                mStartFreeTrial.setText(R.string.iap_start_free_trial);
            }

        } catch (Throwable t) {
            //parse failed
            mStartFreeTrial.setText(R.string.iap_start_free_trial);
        }

    }


    /**
     * The period word is chosen by the item's subclass; any item that is neither week nor month
     * counts as yearly. The text uses the SKU's formatted price, e.g. "Billed $9.99/monthly
     * thereafter". Any failure, such as missing SkuDetails, is swallowed and leaves the
     * description as it was.
     */
    public final void updatePlanDescription(IapSkuItem skuItem) {
        try {
            String desc = null;
            if (skuItem instanceof IapSkuItemWeek) {
                desc = String.format("Billed %s/%s thereafter", skuItem.getSkuDetails().getPrice(), "weekly");
            } else if (skuItem instanceof IapSkuItemMonth) {
                desc = String.format("Billed %s/%s thereafter", skuItem.getSkuDetails().getPrice(), "monthly");
            } else {
                desc = String.format("Billed %s/%s thereafter", skuItem.getSkuDetails().getPrice(), "yearly");
            }

            if (!TextUtils.isEmpty(desc)) {
                mPlanDesc.setVisibility(View.VISIBLE);
                mPlanDesc.setText(desc);
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Product ids without .premium fill an item's trial slot, and .premium ids fill its full-price
     * slot. The saved subscribe_plan value maps 0 to year, 1 to month and 2 to week. Only the pair
     * for that plan sets selectedTrial and selectedItem. Ids not listed in the switch are ignored.
     */
    @Override
    public void onSkusLoaded(List<SkuDetails> skuDetailsList) {

        // trial details of the saved plan
        SkuDetails selectedTrial = null;

        // Defaults to 0, so with nothing saved the yearly plan is preselected.
        int selectedPos = AppContext.getValue(AppContext.context, "app_vpn2", "subscribe_plan", 0);

        for (SkuDetails skuDetails : skuDetailsList) {
            String id = skuDetails.getSku();
            switch (id) {
                case "vpn.subs.week01":
                    mSkuItemWeek.setTrialSkuDetails(skuDetails);
                    if (selectedPos == 2) {
                        selectedTrial = skuDetails;
                    }
                    break;
                case "vpn.subs.week01.premium":
                    mSkuItemWeek.setSkuDetails(skuDetails);
                    if (selectedPos == 2) {
                        selectedItem = mSkuItemWeek;
                    }
                    break;
                case "vpn.subs.month01":
                    mSkuItemMonth.setTrialSkuDetails(skuDetails);
                    // The year item also receives monthly details, from both the trial and the
                    // premium month id.
                    mSkuItemYear.setMonthlySkuDetails(skuDetails);
                    if (selectedPos == 1) {
                        selectedTrial = skuDetails;
                    }

                    break;

                case "vpn.subs.month01.premium":
                    mSkuItemMonth.setSkuDetails(skuDetails);
                    mSkuItemYear.setMonthlySkuDetails(skuDetails);
                    if (selectedPos == 1) {
                        selectedItem = mSkuItemMonth;
                    }


                    break;
                case "vpn.subs.month12":
                    mSkuItemYear.setTrialSkuDetails(skuDetails);
                    if (selectedPos == 0) {
                        selectedTrial = skuDetails;
                    }
                    break;

                case "vpn.subs.month12.premium":
                    mSkuItemYear.setSkuDetails(skuDetails);

                    if (selectedPos == 0) {
                        selectedItem = mSkuItemYear;
                    }

                    break;
            }
        }

        // The matched item is marked popular and active, and a ReloadRunnable posted, only when
        // the saved plan's premium id was in the list.
        if (selectedItem != null) {

            selectedItem.setPopular(true);
            selectedItem.setItemActive(true);
            runOnUiThread(new ReloadRunnable(SubActivity.this));
        }


        // Posted every time. It carries null when no trial id matched the saved plan.
        runOnUiThread(new FreeTrialRunnable(SubActivity.this, selectedTrial));
    }

    @Override
    public BasePresenter createPresenter() {
        return new SubPresenterImpl(this);
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.tvPrivacyLink)
    public void go2Privacy() {
        AppContext.startActivity(SubActivity.this, PrivateActivity.class);
    }

    /**
     * A purchase counts only when success is true and the billed id matches the selected item's
     * full-price or trial SKU; otherwise nothing is shown. On a match the ad cache is cleared, pro
     * status and the id are stored, and the success dialog opens with exit set to true.
     */
    @Override
    public void onPurchased(String skuId, boolean success) {
        if (success && selectedItem != null) {
            boolean purchaseSucceed = TextUtils.equals(skuId, selectedItem.getSkuDetails().getSku())
                    || TextUtils.equals(skuId, selectedItem.getTrialSkuDetails().getSku());
            if (purchaseSucceed) {
                AdCache.InstanceHolder.instance.clear();
                AppSettings.setInappPro(true);
                AppSettings.setInappSkuId(skuId);
                showResultDialog(R.string.subs_success, true);
            }
        }
    }

    /**
     * Order matters here. The window flags come before setContentView. ButterKnife.bind must run
     * before querySubscriptions, because its callback writes into the bound item views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Failures here are swallowed so the screen still opens. LAYOUT_STABLE is set again
            // below together with LAYOUT_FULLSCREEN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Throwable throwable) {

        }

        Window appWindow = getWindow();

        // setStatusBarColor only takes effect with translucent status cleared and system bar
        // backgrounds drawn. Adding LAYOUT_FULLSCREEN to the existing flags lets content run under
        // the transparent bar.
        appWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        appWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int uiFlag = appWindow.getDecorView().getSystemUiVisibility();
        uiFlag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiFlag |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        appWindow.getDecorView().setSystemUiVisibility(uiFlag);
        appWindow.setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.purchase_ipa_activity);
        ButterKnife.bind(this);
        viewPager.setAdapter(new FeaturePagerAdapter());

        // Same order as the three item ids bound to onSkuItemClick.
        skuItems[0] = mSkuItemWeek;
        skuItems[1] = mSkuItemMonth;
        skuItems[2] = mSkuItemYear;
        ((SubPresenter) presenter).querySubscriptions();


        Intent intent = getIntent();
        // Only launches through start() carry START_ORIGIN. The event is skipped when Analytics
        // holds no FirebaseAnalytics instance.
        if (intent != null && intent.hasExtra("START_ORIGIN")) {
            String origin = intent.getStringExtra("START_ORIGIN");
            Analytics analytics = Analytics.InstanceHolder.instance;
            Bundle params = ConfigStringBuilder.createBundle("click_origin", origin);
            FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("inapp", params);
            }
        }


    }

    /**
     * The presenter is released after super.onDestroy(). Any result dialog still showing is
     * dismissed so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((SubPresenter) presenter).release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * The tapped view is cast to IapSkuItem, so only the three item ids may be bound here. It
     * becomes active and selectedItem, and the others become inactive. Trial text and price line
     * refresh only when it has trial details.
     */
    @OnClick({R.id.iapSkuItemWeek, R.id.iapSkuItemMonth, R.id.iapSkuItemYear})
    public void onSkuItemClick(View iapSkuItemView) {
        //需要更新界面，处于活跃状态
        IapSkuItem activeItem = (IapSkuItem) iapSkuItemView;
        for (final IapSkuItem skuItem : skuItems) {
            //其他的所有都dead
            if (skuItem == activeItem) {
                skuItem.setItemActive(true);
                selectedItem = activeItem;
                if (selectedItem != null && selectedItem.getTrialSkuDetails() != null) {
                    updateFreeTrialText(selectedItem.getTrialSkuDetails().getFreeTrialPeriod());
                    updatePlanDescription(selectedItem);
                }

            } else {
                skuItem.setItemActive(false);
            }

        }

    }


    /**
     * Fixed pager of seven feature pages. The three arrays are read by the same position and must
     * stay equal in length, since getCount comes from iconResIds alone.
     */
    public static class FeaturePagerAdapter extends PagerAdapter {

        // feature icon drawables
        public int[] iconResIds = new int[]{
                R.drawable.ic_iap_unlimited,
                R.drawable.ic_iap_ad_free,
                R.drawable.ic_iap_worldwide,
                R.drawable.ic_iap_anonymous,
                R.drawable.ic_iap_fast,
                R.drawable.ic_iap_secure,
                R.drawable.ic_iap_no_logs,
        };

        public int[] titleResIds = new int[]{
                R.string.iap_unlimited_title,
                R.string.iap_no_ads_title,
                R.string.iap_worldwide_title,
                R.string.iap_anonymous_title,
                R.string.iap_fast_title,
                R.string.iap_secure_title,
                R.string.iap_no_logs_title
        };

        public int[] descResIds = new int[]{
                R.string.iap_unlimited_desc,
                R.string.iap_no_ads_desc,
                R.string.iap_worldwide_desc,
                R.string.iap_anonymous_desc,
                R.string.iap_fast_desc,
                R.string.iap_secure_desc,
                R.string.iap_no_logs_desc
        };

        public FeaturePagerAdapter() {


        }


        @Override
        public int getCount() {
            return iconResIds.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without attaching and then added by hand, so destroyItem can remove the
            // same view.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_feature, container, false);
            ImageView imageView = view.findViewById(R.id.icon);
            TextView titleText = view.findViewById(R.id.title);
            TextView descText = view.findViewById(R.id.message);

            imageView.setImageResource(iconResIds[position]);
            titleText.setText(titleResIds[position]);
            descText.setText(descResIds[position]);
            container.addView(view);

            int paddingLeftTop = 0;
            Context context = container.getContext();


            // The top padding is the platform status_bar_height dimension, which keeps page
            // content below the transparent status bar. If the lookup fails, the padding stays 0.
            try {
                Resources resources = context.getResources();
                int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
                paddingLeftTop = resources.getDimensionPixelSize(statusBarId);
            } catch (Throwable exception) {

            }
            view.setPadding(0, paddingLeftTop, 0, 0);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The progress bar stays visible until onOwnedLoaded hides it.
     */
    @OnClick(R.id.btnRestorePurchase)
    public void restorePurchase() {
        mProgress.setVisibility(View.VISIBLE);
        ((SubPresenter) presenter).queryOwnedSubscriptions();
    }

    /**
     * Restores only when the list is non-empty and snackShow is true, storing the first owned id
     * as the pro product; the dialog then opens with exit false. Every other case, including a
     * null list, shows the not-found toast.
     */
    @Override
    public void onOwnedLoaded(List<String> ownedSubIds, boolean snackShow) {
        mProgress.setVisibility(View.GONE);
        if (ownedSubIds != null && ownedSubIds.size() > 0 && snackShow) {
            AdCache.InstanceHolder.instance.clear();
            AppSettings.setInappPro(true);
            AppSettings.setInappSkuId(ownedSubIds.get(0));
            showResultDialog(R.string.subs_restored_success, false);
        } else {
            Toast.makeText(SubActivity.this, R.string.subs_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Buys the selected plan's trial SKU. Nothing happens without a selected plan with trial
     * details, or when checkNotOwned rejects the id.
     */
    @OnClick(R.id.btnStartFreeTrial)
    public void startPayFreeTrial() {
        if (selectedItem != null && selectedItem.getTrialSkuDetails() != null) {
            SkuDetails skuDetails = selectedItem.getTrialSkuDetails();
            if (checkNotOwned(skuDetails.getSku())) {
                ((SubPresenter) presenter).launchPurchase(skuDetails);
            }

        }

    }

    /**
     * Same flow for the full-price SKU.
     */
    @OnClick(R.id.btnGetPremium)
    public void startPayPremium() {
        if (selectedItem != null && selectedItem.getSkuDetails() != null) {
            SkuDetails skuDetails = selectedItem.getSkuDetails();
            if (checkNotOwned(skuDetails.getSku())) {
                ((SubPresenter) presenter).launchPurchase(skuDetails);
            }

        }

    }
}
