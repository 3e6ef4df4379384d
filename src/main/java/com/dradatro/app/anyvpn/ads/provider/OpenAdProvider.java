/*
 * Shows a cached app open ad when the app comes back to the foreground. AppLifeCycleObserver sets
 * foreground on ON_START. showAdIfReady takes that flag and the loader's ad, shows the ad, and
 * sends the user to MainActivity once it is dismissed or fails to show. The context and adLoader
 * fields must be assigned from outside, and a null adLoader means nothing is shown or loaded.
 */
package com.dradatro.app.anyvpn.ads.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.AppContext;
import app.ads.open.OpenAdLoader;
import app.vpn.config.OpenAdConfig;

/**
 * open ad 展示提供者
 */
public class OpenAdProvider {
    public Context context;
    public OpenAdConfig adConfig;
    public boolean foreground = false;
    public OpenAdLoader adLoader;
    /**
     * This flag is static, so it is shared across all instances. It is set when a show begins, and
     * while it is true no further ad is shown.
     */
    public static boolean adShowing;

    /**
     * The holder class creates the singleton the first time instance is accessed.
     */
    public static final class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final OpenAdProvider instance = new OpenAdProvider();
    }

    public boolean showAdIfReady(Activity activity) {
        // All three must hold: a foreground entry since the last show, no ad on screen, and a
        // fresh ad in the loader.
        boolean canShow = foreground && !adShowing && (adLoader != null && adLoader.isFresh());
        if (canShow) {
            adShowing = true;
            // Clearing both the flag and the loader's ad means each foreground entry and each
            // loaded ad give at most one show.
            foreground = false;
            AppOpenAd appOpenAd = adLoader.appOpenAd;
            adLoader.appOpenAd = null;
            if (appOpenAd != null) {
                appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // Dismissal and failure both lead to MainActivity, so the user ends up
                        // there either way.
                        AppContext.startActivity(activity, MainActivity.class);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        AppContext.startActivity(activity, MainActivity.class);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                    }
                });
                appOpenAd.show(activity);
                return true;
            } else {
                return false;
            }
        } else {
            // Any failed condition triggers a reload, when the application set up a loader.
            if (adLoader != null) {
                // The reload uses the context field, so that field must be set before this path
                // runs.
                adLoader.load(context);
            }
            return false;
        }
    }

    public class AppLifeCycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            foreground = true;
        }
    }
}
