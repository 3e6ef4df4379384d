/*
 * Base activity for screens with a title bar. onCreate builds the window, content view, toolbar
 * and view bindings in a fixed order, then hands off to the subclass through initContent.
 * Subclasses shape that setup by overriding getLayoutId, getTitleResId, getMainBackground and
 * onPreSetContent. A launching intent can set EXIT_SHOW_ADS so that the back action, from either
 * the system key or the toolbar arrow, first tries to show a cached interstitial. The loading
 * dialog is kept in progressDialog, and showLoading replaces it, so at most one is open at a time.
 */
package app.ui.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.ads.cache.AdCache;
import app.ads.listener.ActivityAdCallback;
import app.ads.loader2.InterstitialAd2;
import app.ui.helpers.dialog.LoadingProgressDialog;
import app.ui.base.MvpView;
import common.mvp.framework.base.BaseActivity;
import lib.app.core.vpn.ui.base.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.fast.vpn.R;

import common.util.AppContext;

import java.lang.reflect.Field;

public abstract class CommonTitleActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity
        implements MvpView {
    /**
     * The loading dialog currently shown, or null once it has been dismissed.
     */
    public Dialog progressDialog;
    /**
     * Read from the EXIT_SHOW_ADS intent extra in onCreate; false when the extra is absent.
     */
    public boolean showExitAd;
    public Toolbar toolbar;
    public Unbinder unbinder;

    /**
     * Does nothing visible when no dialog is open, and always clears the field so a later
     * showLoading starts fresh.
     */
    public void dismissLoading() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    /**
     * Returns a plain BasePresenter cast unchecked to P; subclasses that need a specific presenter
     * type override this.
     */
    public P createPresenter() {
        return (P) new BasePresenter<V>();
    }

    public Drawable getMainBackground() {
        return getDrawable(R.color.main_color_bg);
    }

    @Override
    public void onBackPressed() {
        // With the exit-ad flag set, a cached AD_EXTRA interstitial is given an ActivityAdCallback
        // for this activity, shown, and the back action is consumed. If none is cached, a cache
        // refresh is requested and normal back handling runs.
        if (this.showExitAd) {
            AdCache adCache = AdCache.InstanceHolder.instance;
            InterstitialAd2 interstitialAd = adCache.pickBest("AD_EXTRA");
            boolean shown;
            if (interstitialAd != null) {
                interstitialAd.callback = new ActivityAdCallback(this);
                interstitialAd.show(this, null);
                shown = true;
            } else {
                adCache.refresh();
                shown = false;
            }
            if (shown) {
                return;
            }
        }
        super.onBackPressed();
    }

    public int getLayoutId() {
        return R.layout.activity_common_with_title;
    }

    /**
     * Dismisses any existing dialog first, so repeated calls replace the dialog rather than stack
     * a second one.
     */
    public void showLoading() {
        String message = getString(R.string.loading);
        dismissLoading();
        ProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, R.style.LoadingDialog);
        loadingProgressDialog.setMessage(message);
        loadingProgressDialog.show();
        this.progressDialog = loadingProgressDialog;
    }

    /**
     * Hook that runs after the window background is set and before setContentView.
     */
    public void onPreSetContent() {
    }

    /**
     * A result of zero or below leaves the toolbar title unchanged.
     */
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // On API 26 only, when the orientation fix applies, the stored screen orientation is reset
        // to unspecified by reflection before super.onCreate reads it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && AppContext.needsOrientationFix(this)) {
            try {
                // mActivityInfo is a private field of Activity; any reflection failure is only
                // logged, and creation continues.
                Field declaredField = Activity.class.getDeclaredField("mActivityInfo");
                declaredField.setAccessible(true);
                ((ActivityInfo) declaredField.get(this)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                declaredField.setAccessible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(getMainBackground());
        onPreSetContent();
        setContentView(getLayoutId());
        this.toolbar = findViewById(R.id.toolbar);
        // The default action bar is hidden first; the layout's toolbar, if present, then becomes
        // the support action bar.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        if (this.toolbar != null) {
            int titleResId = getTitleResId();
            if (titleResId > 0) {
                this.toolbar.setTitle(titleResId);
            }
            setSupportActionBar(this.toolbar);
            this.toolbar.setBackgroundColor(Color.TRANSPARENT);
            this.toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
        }
        // Re-read because setSupportActionBar may have replaced it; without a toolbar this is
        // still the hidden default bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.common_bg));
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        // Binding runs after setContentView so ButterKnife can find the layout's views.
        this.unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            this.showExitAd = intent.getBooleanExtra("EXIT_SHOW_ADS", false);
        }
        // Called last, so subclasses see the bound views, the toolbar and showExitAd already set.
        initContent();
    }

    @Override
    public void onDestroy() {
        // Null when onCreate did not reach the binding step.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Mirrors the onCreate orientation fix: on API 26 with the fix active, orientation
        // requests are dropped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !AppContext.needsOrientationFix(this)) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public abstract void initContent();
}
