/*
 * Wires SubActivity to its layout. Each required view is looked up by id in the source view, and
 * seven activity fields are assigned. Debouncing click listeners forward clicks to the activity:
 * the three plan views to onSkuItemClick, and five other views to their own handlers. Each clicked
 * view is kept in a field so unbind can remove its listener. unbind clears everything and may run
 * only once.
 */
package com.dradatro.app.anyvpn.ui.sub;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.fast.vpn.R;
import com.dradatro.app.ads.purchase.view.IapSkuItemMonth;
import com.dradatro.app.ads.purchase.view.IapSkuItemWeek;
import com.dradatro.app.ads.purchase.view.IapSkuItemYear;

public class SubActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as cleared.
     */
    public SubActivity target;

    /**
     * Views holding click listeners, kept only so unbind can detach them.
     */
    public View viewSkuItemWeek;
    public View viewSkuItemMonth;
    public View viewSkuItemYear;
    public View viewStartFreeTrial;
    public View viewGetPremium;
    public View viewRestorePurchase;
    public View viewPrivacyLink;
    public View viewClose;

    public SubActivity_ViewBinding(final SubActivity target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The same view serves as the field and the click source. The listener passes the clicked
        // view p0, which onSkuItemClick casts to find the tapped plan.
        view = Utils.findRequiredView(source, R.id.iapSkuItemWeek, "field 'mSkuItemWeek' and method 'onSkuItemClick'");
        target.mSkuItemWeek = Utils.castView(view, R.id.iapSkuItemWeek, "field 'mSkuItemWeek'", IapSkuItemWeek.class);
        viewSkuItemWeek = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a
        // quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkuItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iapSkuItemMonth, "field 'mSkuItemMonth' and method 'onSkuItemClick'");
        target.mSkuItemMonth = Utils.castView(view, R.id.iapSkuItemMonth, "field 'mSkuItemMonth'", IapSkuItemMonth.class);
        viewSkuItemMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkuItemClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iapSkuItemYear, "field 'mSkuItemYear' and method 'onSkuItemClick'");
        target.mSkuItemYear = Utils.castView(view, R.id.iapSkuItemYear, "field 'mSkuItemYear'", IapSkuItemYear.class);
        viewSkuItemYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkuItemClick(p0);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgress'", ProgressBar.class);
        // The free-trial button is both a field, whose text updateFreeTrialText sets, and a click
        // source.
        view = Utils.findRequiredView(source, R.id.btnStartFreeTrial, "field 'mStartFreeTrial' and method 'startPayFreeTrial'");
        target.mStartFreeTrial = Utils.castView(view, R.id.btnStartFreeTrial, "field 'mStartFreeTrial'", TextView.class);
        viewStartFreeTrial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startPayFreeTrial();
            }
        });
        target.mPlanDesc = Utils.findRequiredViewAsType(source, R.id.plan_desc, "field 'mPlanDesc'", TextView.class);
        // Get premium, restore, privacy and close are click-only; no activity field is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.btnGetPremium, "method 'startPayPremium'");
        viewGetPremium = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startPayPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRestorePurchase, "method 'restorePurchase'");
        viewRestorePurchase = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.restorePurchase();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPrivacyLink, "method 'go2Privacy'");
        viewPrivacyLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.go2Privacy();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'close'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        SubActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity no longer holds the views after unbinding.
        target.viewPager = null;
        target.mSkuItemWeek = null;
        target.mSkuItemMonth = null;
        target.mSkuItemYear = null;
        target.mProgress = null;
        target.mStartFreeTrial = null;
        target.mPlanDesc = null;

        // Each listener is detached before its reference is dropped, so the views stop calling
        // into the activity.
        viewSkuItemWeek.setOnClickListener(null);
        viewSkuItemWeek = null;
        viewSkuItemMonth.setOnClickListener(null);
        viewSkuItemMonth = null;
        viewSkuItemYear.setOnClickListener(null);
        viewSkuItemYear = null;
        viewStartFreeTrial.setOnClickListener(null);
        viewStartFreeTrial = null;
        viewGetPremium.setOnClickListener(null);
        viewGetPremium = null;
        viewRestorePurchase.setOnClickListener(null);
        viewRestorePurchase = null;
        viewPrivacyLink.setOnClickListener(null);
        viewPrivacyLink = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
