/*
 * Full-screen screen that shows one cached native ad. onCreate picks a random window animation,
 * then finds the ad in AdCache by the place and ad ids passed in the intent. If no usable ad is
 * found, it either notifies the ad and closes or returns to MainActivity. For an admob source it
 * inflates a custom layout with a random gradient background, sizes the close button and fills a
 * NativeAdView. It then removes the ad from the cache and shows the layout. The two close
 * listeners get this activity, and onDestroy destroys the ad.
 */
package com.dradatro.app.anyvpn.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.fast.vpn.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.ads.AdVideoCallbacks;
import app.ads.loader2.InterstitialAd2;
import app.ads.cache.AdCache;
import app.ads.cache.AdConfigStore;
import app.vpn.config.AdConfig;
import app.vpn.data.AppSettings;
import app.ui.helpers.AdvancedNativeAdClickListener;
import app.ui.helpers.AdvancedNativeAdCloseListener;

import common.util.AppContext;
import shared.text.builder.util.ConfigStringBuilder;

import java.util.List;

public class AdvancedNativeAdActivity extends Activity {

    public static final int defaultCode = 0;

    /**
     * Ad marker shown to the right of the headline; onCreate sets its bounds because
     * setCompoundDrawables draws a drawable at its own bounds.
     */
    public Drawable flagDrawable;
    /**
     * One of two close controls; after the admob branch the text is GONE and closeButton is
     * VISIBLE.
     */
    public TextView closeText;
    public ImageView closeButton;
    /**
     * The cached ad matched in onCreate; null when nothing matched, the user is pro, or there was
     * no intent.
     */
    public InterstitialAd2 adData;
    /**
     * Placement settings for adData.placeId, looked up only in the admob branch; null if none are
     * configured or the ad was never rendered.
     */
    public AdConfig adOptions;

    /**
     * Clears translucent status and asks the window to draw the system bar background, which
     * setStatusBarColor needs to take effect; any exception is printed and ignored.
     */
    public final void applyStatusBarColor(int color) {
        // 修改状态栏颜色
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用回退键
        if (adOptions != null) {
            boolean isBack = adOptions.isBack;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which runs later in the admob branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Math.random() is below 1, so animIndex is 0 to 9 and picks one entry window animation at
        // random. It must be set before setAttributes to take effect.
        int animIndex = (int) (10 * Math.random());
        // Each of the five styles sits at two indices, so each has a 2 in 10 chance.
        switch (animIndex) {
            case 0:
                wl.windowAnimations = R.style.AdUpToDownAnim;
                break;
            case 1:
                wl.windowAnimations = R.style.AdFadeAnim;
                break;
            case 2:
                wl.windowAnimations = R.style.AdDownToUpAnim;
                break;
            case 3:
                wl.windowAnimations = R.style.AdSlideInFromRightAnim;
                break;
            case 4:
                wl.windowAnimations = R.style.AdSlideInFromLeftAnim;
                break;
            case 5:
                wl.windowAnimations = R.style.AdSlideInFromLeftAnim;
                break;
            case 6:
                wl.windowAnimations = R.style.AdSlideInFromRightAnim;
                break;
            case 7:
                wl.windowAnimations = R.style.AdDownToUpAnim;
                break;
            case 8:
                wl.windowAnimations = R.style.AdFadeAnim;
                break;
            case 9:
                wl.windowAnimations = R.style.AdUpToDownAnim;
                break;
            case 10:
                wl.windowAnimations = R.style.AdUpToDownAnim;
                break;
            default:
        }
        getWindow().setAttributes(wl);

        Intent intent = getIntent();
        // With no intent, adData keeps its initial null and the check below sends the user to
        // MainActivity.
        if (intent != null) {
            String placeId = intent.getStringExtra("ad_place_id");
            String adId = intent.getStringExtra("ad_id");
            AdCache adCache = AdCache.InstanceHolder.instance;
            InterstitialAd2 found = null;
            // For pro users the search is skipped and adData becomes null, so the screen opens
            // MainActivity and finishes.
            if (!AppSettings.isInappPro()) {
                List<InterstitialAd2> ads = adCache.ads;
                if (ads != null) {
                    for (InterstitialAd2 ad : ads) {
                        // Both ids must match. TextUtils.equals treats two nulls as equal, so an
                        // intent missing both extras matches an ad whose placeId and adId are both
                        // null.
                        if (TextUtils.equals(placeId, ad.placeId) && TextUtils.equals(adId, ad.adId)) {
                            found = ad;
                            // On duplicates, only the first match in list order is used.
                            break;
                        }
                    }
                }
            }
            adData = found;
        }
        // An unusable ad is any ad that is not loaded or lacks its ad object or source. It is
        // removed from the cache and its close is signalled; when no ad matched at all,
        // MainActivity is opened instead.
        if (adData == null || !adData.isLoaded() || adData.adObject == null || adData.source == null) {
            if (adData != null) {
                AdCache.InstanceHolder.instance.removeAndRefresh(adData);
                adData.notifyClosed();
            } else {
                AppContext.startActivity(AdvancedNativeAdActivity.this, MainActivity.class);
            }
            finish();
            // Stops onCreate before any content view is set, so nothing is drawn before finish
            // takes effect.
            return;
        }
        switch (adData.source.adSourceName) {
            case "admob":
                // Null if the placement is unknown; the close-text color and back-key handling
                // both check for that.
                adOptions = AdConfigStore.InstanceHolder.instance.findPlacement(adData.placeId);
                View adContentView = View.inflate(this, R.layout.activity_native_custom, null);
                View backgroundView = adContentView.findViewById(R.id.native_ad_custom_background);
                // 添加广告标签
                flagDrawable = getResources().getDrawable(R.drawable.ad_flag);
                // A 64 by 30 pixel box, placed 2 px down from the top.
                flagDrawable.setBounds(0, 2, 64, 32);
                // Chooses one of the background drawables, each with its accent color text, with a
                // 1 in 10 chance per index; the helper gets the view, the drawable, the color and
                // this activity.
                int nextInt = (int) (10 * Math.random());
                switch (nextInt) {
                    case 0:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_green_yellow, "#ffffb61b", this);
                        break;
                    case 1:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_green, "#ff239d48", this);
                        break;
                    case 2:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_yellow, "#ffffb61b", this);
                        break;
                    case 3:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_blue, "#ff0f2846", this);
                        break;
                    case 4:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_red, "#fff86161", this);
                        break;
                    case 5:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_green_red, "#fff86161", this);
                        break;
                    case 6:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_purple, "#ffe0559a", this);
                        break;
                    case 7:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_green_blue, "#ff60b79e", this);
                        break;
                    case 8:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_green_purple, "#ffe0559a", this);
                        break;
                    case 9:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_light_green, "#ff5cbb7e", this);
                        break;
                    case 10:
                        ConfigStringBuilder.applyAdBackground(backgroundView, R.drawable.ad_bg_gradient_blue, "#ff0f2846", this);
                        break;
                    default:
                }

                // 关闭广告
                closeText = adContentView.findViewById(R.id.native_text_close);
                closeButton = adContentView.findViewById(R.id.ad_close);
                // Hidden while the layout is being configured.
                closeText.setVisibility(View.INVISIBLE);
                try {
                    // 未配置或小于 20dp 时使用 25dp
                    int closeSize = 25;
                    if (adData != null) {
                        int configSize = adData.source.closeSize;
                        // In dp: a configured 18 keeps 25 and 30 is used as is. At density 2.0, 25
                        // dp becomes 50 px through applyDimension below.
                        if (configSize >= 20) {
                            closeSize = configSize;
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = closeButton.getLayoutParams();
                    layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeSize, getResources().getDisplayMetrics());
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeSize, getResources().getDisplayMetrics());
                    closeButton.setLayoutParams(layoutParams);
                } catch (Throwable e) {
                    // ignore
                }

                if (adOptions != null) {
                    String backgroundColor = adOptions.backGroundColor;
                    if (!TextUtils.isEmpty(backgroundColor)) {
                        try {
                            int color = Color.parseColor(backgroundColor);
                            // The close text background must be a GradientDrawable. A failed cast,
                            // like an unparsable color string, is only logged and leaves the
                            // default background.
                            GradientDrawable gradientDrawable = (GradientDrawable) closeText.getBackground();
                            gradientDrawable.setColor(color);
                            closeText.setBackground(gradientDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Both listeners are built with this activity; closeText gets the click listener
                // and closeButton the close listener.
                closeText.setOnClickListener(new AdvancedNativeAdClickListener(this));
                closeButton.setOnClickListener(new AdvancedNativeAdCloseListener(this));
                FrameLayout adLayout = adContentView.findViewById(R.id.ad_native_container);
                // Inflated with no parent, so its root layout params take effect only once it is
                // added to adLayout.
                NativeAdView nativeADView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_admob_adv_unified_big_layout, null);
                closeText.setVisibility(View.VISIBLE);

                // 填充广告页面
                switch (adData.source.adSourceName) {
                    case "admob":
                        if (nativeADView != null) {
                            // The cached object must be a NativeAd here; any other type throws
                            // ClassCastException.
                            NativeAd nativeAd = (NativeAd) adData.adObject;
                            if (nativeAd != null) {
                                MediaView mediaView = nativeADView.findViewById(R.id.ad_native_media_view);
                                // Registered before the getMediaView call below, which returns the
                                // view set here.
                                nativeADView.setMediaView(mediaView);
                                mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                                // populateNativeAdView
                                nativeADView.setHeadlineView(nativeADView.findViewById(R.id.ad_native_title));
                                nativeADView.setBodyView(nativeADView.findViewById(R.id.ad_native_body));
                                nativeADView.setCallToActionView(nativeADView.findViewById(R.id.ad_native_call_to_action));
                                nativeADView.setIconView(nativeADView.findViewById(R.id.ad_native_icon));
                                nativeADView.setPriceView(nativeADView.findViewById(R.id.ad_native_icon_text));
                                nativeADView.setStoreView(nativeADView.findViewById(R.id.ad_native_icon_text));
                                ((TextView) nativeADView.getHeadlineView()).setText(nativeAd.getHeadline() + " ");
                                nativeADView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                                // A null body or call to action hides its view with INVISIBLE, so
                                // its space stays in the layout; a null icon instead uses GONE and
                                // also hides the icon backdrop.
                                if (nativeAd.getBody() == null) {
                                    nativeADView.getBodyView().setVisibility(View.INVISIBLE);
                                } else {
                                    nativeADView.getBodyView().setVisibility(View.VISIBLE);
                                    ((TextView) nativeADView.getBodyView()).setText(nativeAd.getBody());
                                }

                                if (nativeAd.getCallToAction() == null) {
                                    nativeADView.getCallToActionView().setVisibility(View.INVISIBLE);
                                } else {
                                    nativeADView.getCallToActionView().setVisibility(View.VISIBLE);
                                    ((TextView) nativeADView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                }

                                if (nativeAd.getIcon() == null) {
                                    nativeADView.getIconView().setVisibility(View.GONE);
                                    nativeADView.findViewById(R.id.ad_native_icon_backguand).setVisibility(View.INVISIBLE);
                                } else {
                                    ((ImageView) nativeADView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                    nativeADView.getIconView().setVisibility(View.VISIBLE);
                                }

                                if (nativeAd.getPrice() == null) {
                                    nativeADView.getPriceView().setVisibility(View.INVISIBLE);
                                } else {
                                    nativeADView.getPriceView().setVisibility(View.INVISIBLE);
                                    ((TextView) nativeADView.getPriceView()).setText(nativeAd.getPrice());
                                }

                                if (nativeAd.getStore() == null) {
                                    nativeADView.getStoreView().setVisibility(View.INVISIBLE);
                                } else {
                                    nativeADView.getStoreView().setVisibility(View.INVISIBLE);
                                    ((TextView) nativeADView.getStoreView()).setText(nativeAd.getStore());
                                }
                                // Called after every asset view is registered and filled, so the
                                // SDK links clicks and impressions to those views.
                                nativeADView.setNativeAd(nativeAd);
                                MediaContent mediaContent = nativeAd.getMediaContent();
                                // Only video content gets lifecycle callbacks; image ads skip this
                                // block.
                                if (mediaContent != null && mediaContent.hasVideoContent()) {
                                    mediaContent.getAspectRatio();
                                    mediaContent.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallbacks());
                                }
                            }
                        }
                        break;
                }

                ((TextView) nativeADView.getHeadlineView()).setCompoundDrawables(null, null, flagDrawable, null);
                // The shown ad leaves the cache before display, so a second launch with the same
                // ids finds no match and exits.
                AdCache.InstanceHolder.instance.removeAndRefresh(adData);
                // Clears whatever the custom layout put in the container, so only the filled
                // NativeAdView is shown.
                adLayout.removeAllViews();
                adLayout.addView(nativeADView);
                // Shown only now, after all views are filled and requestWindowFeature has already
                // run.
                setContentView(adContentView);

                // The net effect of these four calls is closeText GONE and closeButton VISIBLE.
                closeButton.setVisibility(View.GONE);
                closeText.setVisibility(View.VISIBLE);
                closeText.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                break;
            default:
                // A source this screen cannot render is handled like an unusable ad.
                AdCache.InstanceHolder.instance.removeAndRefresh(adData);
                adData.notifyClosed();
                finish();
                break;
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // adData is null when onCreate found no match, so nothing is destroyed then; a shown or
        // rejected ad is destroyed when the activity ends.
        if (adData != null) {
            adData.destroy();
        }
    }
}
