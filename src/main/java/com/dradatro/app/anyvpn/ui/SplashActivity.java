package com.dradatro.app.anyvpn.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;

import app.ads.cache.AdCache;
import app.ads.cache.AdConfigStore;
import app.ads.listener.AdEventListener;
import app.ads.loader2.AdPlacementLoader;
import app.ads.loader2.InterstitialAd2;
import app.ui.helpers.CancelAnimatorRunnable;
import app.ui.helpers.GoMainRunnable;
import app.ui.helpers.NetworkCheckRunnable;
import app.ui.helpers.SplashDelayRunnable;
import app.ui.helpers.SplashHolderFlagRunnable;
import app.vpn.config.AdConfig;
import app.vpn.data.AppSettings;

import common.util.AppContext;

/**
 * Launcher: sends a first-time user to the privacy terms, checks the network, slides the loading
 * bar while the start interstitial loads, then opens the main screen (through the ad when one is
 * loaded).
 */
public class SplashActivity extends AppCompatActivity {
    // Longest wait for the start ad; a loaded ad ends it early.
    public static final long MAX_WAIT = 3000L;

    public Handler handler;
    public InterstitialAd2 interstitialAd;
    public boolean adLoaded;
    public View animView;
    public ObjectAnimator animator;
    // One listener for both runs, so its finished flag survives the second animation.
    public SplashAnimationListener animationListener = new SplashAnimationListener(this);

    /**
     * The first end (run out, or cancelled by a loaded ad) starts the short finishing slide; the
     * end of that slide moves on to the ad or the main screen.
     */
    public static class SplashAnimationListener extends AnimatorListenerAdapter {
        public final SplashActivity activity;
        /**
         * Lets onAnimationEnd tell the first end from the second.
         */
        public boolean finished;

        public SplashAnimationListener(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // cancel() also calls onAnimationEnd, so a loaded ad that cuts the first run short
            // lands here like a run that played out.
            if (!finished) {
                activity.handler.post(new SplashHolderFlagRunnable(this));
            } else if (activity.interstitialAd == null) {
                activity.handler.post(new GoMainRunnable(activity));
            } else {
                activity.handler.post(new SplashDelayRunnable(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The terms come first; PrivacyActivity stores the acceptance and starts the splash again.
        if (!AppContext.getValue(this, "app_vpn2", "accept_privacy", false)) {
            AppContext.startActivity(this, PrivacyActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ((ImageView) findViewById(R.id.splash_logo)).setImageDrawable(getPackageManager().getApplicationIcon(getApplicationInfo()));
        animView = findViewById(R.id.splash_anim_view);
        // Created on the main thread, so every posted splash step runs there.
        handler = new Handler();
        handler.post(new NetworkCheckRunnable(this));
    }

    /**
     * Starts the start-ad load (none for a premium user) and the loading bar.
     */
    public void onNetworkReady() {
        if (!AppSettings.isInappPro()) {
            // A ready ad from the cache skips the load and shortens the bar to 300 ms.
            interstitialAd = AdCache.InstanceHolder.instance.findAd(AdConfig.AD_PLACE_ID_START);
            adLoaded = interstitialAd != null;
            AdConfig config = AdConfigStore.InstanceHolder.instance.findPlacement(AdConfig.AD_PLACE_ID_START);
            // Nothing is loaded when the placement has no config or is switched off. The ad then
            // stays null, and the splash ends on the main screen.
            if (!adLoaded && config != null && config.isAdStatus()) {
                AdPlacementLoader loader = new AdPlacementLoader(this, config);
                loader.listener = new AdEventListener() {
                    @Override
                    public void onAdLoaded(InterstitialAd2 ad) {
                        interstitialAd = ad;
                        adLoaded = true;
                        // animator is read when the ad arrives, so this cancels whichever run is
                        // current at that moment.
                        handler.post(new CancelAnimatorRunnable(animator));
                    }

                    @Override
                    public void onAdFailed(int code) {
                    }
                };
                loader.requestLoad();
            }
        }
        startAnimation(adLoaded ? 300L : MAX_WAIT, 0f);
    }

    /**
     * Slides the bar from the given offset to the end of its track (a 40dp bar in a 200dp track,
     * fixed in the layout because the first run starts before the first layout pass).
     */
    public void startAnimation(long durationMs, float fromTranslationX) {
        // 160dp is the 200dp track minus the 40dp bar, so the bar stops flush with the end of the
        // track.
        animator = ObjectAnimator.ofFloat(animView, "translationX", fromTranslationX, AppContext.dpToPx(160));
        animator.setDuration(durationMs);
        animator.addListener(animationListener);
        animator.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Covered by the main screen or the ad: the splash is done.
        finish();
    }
}
