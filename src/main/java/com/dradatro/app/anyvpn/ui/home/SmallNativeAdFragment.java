/*
 * Shows a small native ad card in a container and covers the container with a shimmer placeholder
 * while it waits. initData resolves the placement from the tag or arguments, looks up its AdConfig
 * (falling back to AD_HOME), installs the shimmer and, for enabled placements, builds a loader
 * whose callback posts showNativeAd. onResume calls loadAd, which shows the best cached ad or asks
 * the loader, throttled for 10 seconds after a show. showNativeAd fills the ad layout, swaps the
 * shimmer out and passes the ad back to the cache, while REMOVE_AD_NOW events reach an
 * AdContainerConsumer until onDestroy.
 */
package com.dradatro.app.anyvpn.ui.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.app.fast.vpn.R;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import common.event.EventTracker;
import lib.mvp.core.presenter.Presenter;
import app.ads.AdVideoCallbacks;
import app.ads.listener.AdEventListener;
import app.ads.listener.AdEventListenerDefaults;
import app.ads.loader2.AdPlacementLoader;
import app.ads.loader2.InterstitialAd2;
import app.ads.cache.AdCache;
import app.ads.cache.AdConfigStore;
import app.vpn.config.AdConfig;
import app.vpn.data.AppSettings;
import lib.app.core.vpn.ui.base.BaseFragment;
import lib.app.core.vpn.ui.base.BasePresenter;
import app.ui.callbacks.AdContainerConsumer;
import app.vpn.client.core.ui.home.HomeView;
import app.vpn.client.core.ui.home.HomeViewDefaults;
import app.ui.callbacks.NativeAdListener;
import app.ui.callbacks.RecheckAdRunnable;
import app.ui.callbacks.SmallNativeAdCallback;

import com.ethanhua.skeleton.ViewReplacer;
import com.ethanhua.skeleton.ViewSkeletonScreen;

import io.reactivex.disposables.Disposable;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Collections;

public class SmallNativeAdFragment extends BaseFragment implements HomeView {

    @BindView(R.id.ad_native_container)
    public ViewGroup mAdNativeContainer;
    public BasePresenter presenter;
    /**
     * Placement key: the tag when it equals AD_HOME, otherwise the AD_PLACE_ID argument. When it
     * is empty, initData sets nothing else up.
     */
    public String placeId;
    /**
     * Set in onStop and cleared in onResume; loadAd does nothing while it is true.
     */
    public boolean paused = false;
    /**
     * Config for placeId, or the AD_HOME config when placeId has none; loadAd does nothing while
     * it is null.
     */
    public AdConfig adConfig;
    /**
     * Built only when adConfig.isAdStatus() is true; while it is null, loadAd returns without
     * scheduling a recheck.
     */
    public AdPlacementLoader adLoader;
    /**
     * Placeholder that initData swaps in for the container; populateUnifiedNativeAd swaps the
     * container back.
     */
    public ViewSkeletonScreen shimmerHelper;
    /**
     * Inflated on the first show and reused, so every later ad repopulates the same view.
     */
    public View nativeAdView;
    /**
     * Time in ms of the last show. A value of 0 means no show yet, which skips the 10 s throttle
     * in loadAd.
     */
    public long lastShownTime;

    /**
     * Created lazily by showNativeAd; populateUnifiedNativeAd removes the shimmer only once this
     * is set.
     */
    public Callback adUpdater;

    /**
     * Bound to the looper of the thread that creates the fragment; used to schedule hideAdTask.
     */
    public final Handler handler = new Handler();
    /**
     * loadAd posts this 5 s after a load request; it is removed before each repost and in onPause.
     */
    public final Runnable hideAdTask = new RecheckAdRunnable(this);

    /**
     * Subscription to REMOVE_AD_NOW, released in onDestroy.
     */
    public Disposable subscription;

    @Override
    public Presenter createPresenter() {
        // Kept in a field so getPresenter returns this same instance.
        presenter = new BasePresenter<>();
        return presenter;
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        String tag = getTag();
        // A fragment tagged AD_HOME uses its tag as the placement; others read AD_PLACE_ID, and
        // with no arguments placeId stays null.
        if (TextUtils.equals(tag,"AD_HOME")) {
            placeId = tag;
        } else if (arguments != null) {
            placeId = arguments.getString("AD_PLACE_ID");
        }
        // With no placement, the config, shimmer, loader and the REMOVE_AD_NOW subscription are
        // all skipped.
        if (TextUtils.isEmpty(placeId)) {
            return;
        }
        adConfig = AdConfigStore.InstanceHolder.instance.findPlacement(placeId);
        // An unknown placement falls back to the AD_HOME settings, so a placeId with no config
        // entry still gets an ad config.
        if (adConfig == null) {
            adConfig = AdConfigStore.InstanceHolder.instance.findPlacement("AD_HOME");
        }
        if (adConfig != null) {
            // No placeholder is added for pro users or when native ads are blocked, so the
            // container stays as laid out.
            if (!AppSettings.isInappPro() && !AppSettings.isNativeAdBlocked()) {
                if (mAdNativeContainer != null) {
                    // Shows a shimmer placeholder in place of the ad container until an ad is shown.
                    ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(mAdNativeContainer);
                    builder.mSkeletonLayoutResID = R.layout.native_ad_loading;
                    builder.mShimmerDuration = 1000;
                    // Turns false only if the container has no parent, which blocks the swap
                    // below.
                    boolean replaceable = true;
                    builder.mShimmer = true;
                    builder.mShimmerColor = ContextCompat.getColor(mAdNativeContainer.getContext(), R.color.shimmer_color);
                    builder.mShimmerAngle = 30;
                    View loadingView = null;
                    ViewSkeletonScreen shimmer = new ViewSkeletonScreen(builder);
                    // The shimmer is inflated into the container's parent; without a parent,
                    // loadingView stays null and nothing is swapped.
                    ViewParent parent = shimmer.mActualView.getParent();
                    if (parent == null) {
                        Log.e(ViewSkeletonScreen.TAG, "the source view have not attach to any view");
                    } else {
                        ViewGroup group = (ViewGroup) parent;
                        if (shimmer.mShimmer) {
                            ShimmerLayout layout = (ShimmerLayout) LayoutInflater.from(shimmer.mActualView.getContext())
                                    .inflate(R.layout.layout_shimmer, group, false);
                            loadingView = layout;
                            layout.setShimmerColor(shimmer.mShimmerColor);
                            layout.setShimmerAngle(shimmer.mShimmerAngle);
                            layout.setShimmerAnimationDuration(shimmer.mShimmerDuration);
                            // The skeleton layout goes inside the ShimmerLayout, and its layout
                            // params, if set, are copied to the ShimmerLayout so it takes the
                            // skeleton's size.
                            View content = LayoutInflater.from(shimmer.mActualView.getContext()).inflate(shimmer.mSkeletonResID, layout, false);
                            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
                            if (layoutParams != null) {
                                layout.setLayoutParams(layoutParams);
                            }
                            layout.addView(content);
                            layout.addOnAttachStateChangeListener(new ViewSkeletonScreen.ShimmerAttachListener(shimmer, layout));
                            layout.startShimmerAnimation();
                        } else {
                            loadingView = LayoutInflater.from(shimmer.mActualView.getContext()).inflate(shimmer.mSkeletonResID, group, false);
                        }
                    }
                    if (loadingView != null) {
                        ViewReplacer replacer = shimmer.mViewReplacer;
                        // Skipped when the placeholder is already the view in place.
                        if (replacer.mCurrentView != loadingView) {
                            if (loadingView.getParent() != null) {
                                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                            }
                            // First swap only: the container's parent and its child index are
                            // remembered so the container can later be restored at the same
                            // position.
                            if (replacer.mSourceParentView == null) {
                                ViewGroup sourceParent = (ViewGroup) replacer.mSourceView.getParent();
                                replacer.mSourceParentView = sourceParent;
                                if (sourceParent != null) {
                                    int childCount = sourceParent.getChildCount();
                                    for (int index = 0; index < childCount; index++) {
                                        if (replacer.mSourceView == replacer.mSourceParentView.getChildAt(index)) {
                                            replacer.mSourceViewIndexInParent = index;
                                            break;
                                        }
                                    }
                                } else {
                                    Log.e(ViewReplacer.TAG, "the source view have not attach to any view");
                                    replaceable = false;
                                }
                            }
                            if (replaceable) {
                                replacer.mTargetView = loadingView;
                                // Removes the current view (the container at first), gives the
                                // placeholder the container's ID and inserts it at the saved index
                                // with the saved params.
                                replacer.mSourceParentView.removeView(replacer.mCurrentView);
                                replacer.mTargetView.setId(replacer.mSourceViewId);
                                replacer.mSourceParentView.addView(replacer.mTargetView, replacer.mSourceViewIndexInParent, replacer.mSourceViewLayoutParams);
                                replacer.mCurrentView = replacer.mTargetView;
                            }
                        }
                    }
                    shimmerHelper = shimmer;
                }
            }
            // The loader and its callbacks exist only for enabled placements; a disabled placement
            // can still show a cached ad through loadAd, since adConfig is set.
            if (adConfig.isAdStatus()) {
                adLoader = new AdPlacementLoader(getContext(),adConfig);
                adLoader.listener = new AdEventListener() {
                    @Override
                    public void onAdLoaded(InterstitialAd2 ad) {
                        if (ad != null) {
                            // Defers showNativeAd to a later message on the looper of the thread
                            // delivering the callback, rather than running it inside the loader
                            // callback.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    showNativeAd(ad);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdFailed(int error) {
                        // On failure the container is emptied and the whole fragment view is
                        // hidden; a later showNativeAd makes the view visible again.
                        if (mAdNativeContainer != null) {
                            mAdNativeContainer.removeAllViews();
                            View rootView = getView();
                            if (rootView != null)
                                rootView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AdEventListenerDefaults.onAdClicked(this);
                    }
                };
            }
        }
        // Registered on each initData call that passes the empty-placement check; REMOVE_AD_NOW
        // posts, such as the one from RemoveAdsFragment.setPremium(true), reach
        // AdContainerConsumer.
        subscription = EventTracker.INSTANCE.subscribe("REMOVE_AD_NOW",new AdContainerConsumer(this));
    }

    /**
     * Shows the best cached ad for this placement or asks the loader for a new one; onResume calls
     * it on every resume.
     */
    public final void loadAd() {
        if (AppSettings.isInappPro()) {
            return;
        }

        // With native ads blocked, loading continues only if an ad is already cached for this
        // placement.
        if (AppSettings.isNativeAdBlocked() && (adConfig == null || AdCache.InstanceHolder.instance.findAd(adConfig.adPlaceID) == null)) {
            return;
        }

        // Throttle: after a show at t=100000 ms, calls return through t=110000 and proceed from
        // t=110001. A lastShownTime of 0 never blocks.
        if (lastShownTime != 0 && System.currentTimeMillis() - lastShownTime <= 10000) {
            return;
        }
        if (!paused) {
            if (adConfig != null) {
                AdCache cache = AdCache.InstanceHolder.instance;
                String adPlaceID = adConfig.adPlaceID;
                InterstitialAd2 ad = null;
                if (!AppSettings.isInappPro()) {
                    cache.removeExpired();
                    // Picks the best cached ad among this placement and the home and report placements.
                    ArrayList<InterstitialAd2> ads = new ArrayList<>();
                    InterstitialAd2 placeAd = cache.findAd(adPlaceID);
                    if (placeAd != null) {
                        ads.add(placeAd);
                    }
                    InterstitialAd2 homeAd = cache.findAd("AD_HOME");
                    InterstitialAd2 reportAd = cache.findAd("AD_REPORT");
                    // contains skips an ad already in the list, so one object cached under several
                    // keys is counted once.
                    if (homeAd != null && !ads.contains(homeAd)) {
                        ads.add(homeAd);
                    }
                    if (reportAd != null && !ads.contains(reportAd)) {
                        ads.add(reportAd);
                    }
                    if (ads.size() > 0) {
                        // After sorting with the cache's PriorityComparator the first element
                        // wins; for example, with only a home ad cached, that ad is shown.
                        Collections.sort(ads, cache.new PriorityComparator());
                        ad = ads.get(0);
                    }
                }
                // A missing or invalid ad falls through to the loader.
                if (ad != null && ad.isValid()) {
                    showNativeAd(ad);
                } else {
                    // Returns without a recheck when there is no loader or requestLoad() reports
                    // true. Only a false result schedules hideAdTask 5 s later, replacing any
                    // pending one.
                    if (adLoader == null || adLoader.requestLoad()) {
                        return;
                    }
                    handler.removeCallbacks(hideAdTask);
                    handler.postDelayed(hideAdTask, 5000);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the loader and the event subscription before the base class tears the fragment
        // down.
        if (adLoader != null)
            adLoader.release();
        if (subscription != null) {
            EventTracker.INSTANCE.unsubscribe(subscription);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending recheck so it cannot run while the fragment is paused.
        handler.removeCallbacks(hideAdTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before loadAd, which would otherwise stop at its paused check.
        paused = false;
        loadAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set in onStop rather than onPause, so a loadAd between pause and stop still passes the
        // paused check.
        paused = true;
    }


    /**
     * Puts an ad into the container. Only the "admob" source name is handled, and other names do
     * nothing. The ad is shown only while the fragment is added, resumed and not detached, so an
     * ad that arrives at any other time is not shown.
     */
    public final void showNativeAd(InterstitialAd2 ad) {
        Log.d("SmallNativeAdFragment","showNativeAd:"+ad);
        if (AppSettings.isInappPro()) {
            return;
        }
        String adType;

        if (adUpdater == null) {
            // Created once; populateUnifiedNativeAd removes the shimmer only once this is set.
            adUpdater = new SmallNativeAdCallback(this);
        }

        adType = ad.source.adSourceName;
        switch (adType) {
            case "admob":
                if (isAdded() && isResumed() && !isDetached()) {
                    if (nativeAdView == null) {
                        // Inflated without a parent; addView below attaches it with MATCH_PARENT
                        // width and WRAP_CONTENT height.
                        nativeAdView = getLayoutInflater().inflate(R.layout.admob_ad_layout, null);
                    }
                    Log.d("SmallNativeAdFragment","populateUnifiedNativeAd:"+nativeAdView);
                    if (nativeAdView != null) {
                        populateUnifiedNativeAd(ad,nativeAdView);

                        // Clears the previous content first, since the same nativeAdView is reused
                        // for every ad.
                        mAdNativeContainer.removeAllViews();
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        mAdNativeContainer.addView(nativeAdView,lp);
                        // A failed earlier load hid the whole fragment view; the ad shows it again.
                        getView().setVisibility(View.VISIBLE);
                        // Starts the 10 s window that loadAd checks.
                        lastShownTime = System.currentTimeMillis();
                        // getMediaVisibility can be overridden to hide the media view; here it
                        // always returns VISIBLE.
                        mAdNativeContainer.findViewById(R.id.ad_media).setVisibility(getMediaVisibility());

                        // The view is filled and attached before the ad's callback is set and the
                        // ad is passed to removeAndRefresh.
                        ad.callback = new NativeAdListener(this);
                        AdCache.InstanceHolder.instance.removeAndRefresh(ad);
                    }
                }
                break;
        }

    }

    public int getMediaVisibility() {
        return View.VISIBLE;
    }

    /**
     * Binds the ad's assets to the asset views of the NativeAdView layout, then removes the
     * shimmer placeholder. A null asset hides its view: INVISIBLE keeps its space, GONE is used
     * for the rating, and a missing icon instead has its width cut to 1 px.
     */
    private void populateUnifiedNativeAd(InterstitialAd2 ad, View nativeAdView) {
        String adType = ad.source.adSourceName;
        switch (adType) {
            case "admob":
                // A null adObject skips binding, but the shimmer below is still removed.
                NativeAd unifiedNativeAd = (NativeAd) ad.adObject;
                if (unifiedNativeAd != null) {
                    Drawable flagDrawable = nativeAdView.getResources().getDrawable(R.drawable.ad_flag);
                    // Bounds from (0,2) to (64,32) give a 64x30 px flag, drawn to the right of the
                    // headline text.
                    flagDrawable.setBounds(0, 2, 64, 32);
                    // This cast needs the root of admob_ad_layout to be a NativeAdView.
                    NativeAdView adView = (NativeAdView) nativeAdView;

                    // Set the media view.
                    MediaView mediaView = adView.findViewById(R.id.ad_media);
                    adView.setMediaView(mediaView);
                    mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_advertiser));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_body));


                    ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline() + " ");
                    ((TextView) adView.getHeadlineView()).setCompoundDrawables(null,null,flagDrawable,null);

                    if (unifiedNativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                    }

                    if (unifiedNativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                    }

                    if (unifiedNativeAd.getIcon() == null) {
                        View iconView = adView.getIconView();
                        if (iconView != null) {
                            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                            // Setting the width to 1 keeps the icon in the layout while taking
                            // almost no space.
                            lp.width = 1;
                            iconView.setLayoutParams(lp);
                        }
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(
                                unifiedNativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (unifiedNativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                    }

                    if (unifiedNativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                    }

                    if (unifiedNativeAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) adView.getStarRatingView())
                                .setRating(unifiedNativeAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }


                    if (unifiedNativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                        Log.e("AdvertiserView", "populateNativeAd: "+ unifiedNativeAd.getAdvertiser());
                    }


                    // Called after every asset view is registered and filled, handing the ad to
                    // this view.
                    adView.setNativeAd(unifiedNativeAd);

                    MediaContent mediaContent = unifiedNativeAd.getMediaContent();

                    if (mediaContent != null && mediaContent.hasVideoContent()) {
                        // Attach video lifecycle callbacks to the ad's video controller.
                        mediaContent.getAspectRatio();
                        mediaContent.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallbacks());
                    }
                }
                break;
        }


        if (adUpdater != null) {
            // Removes the shimmer placeholder and puts the original container view back.
            ViewSkeletonScreen helper = ((SmallNativeAdCallback) adUpdater).fragment.shimmerHelper;
            if (helper != null) {
                // The shimmer animation is stopped before its layout is removed.
                View loadingView = helper.mViewReplacer.mTargetView;
                if (loadingView instanceof ShimmerLayout) {
                    ((ShimmerLayout) loadingView).stopShimmerAnimation();
                }
                ViewReplacer replacer = helper.mViewReplacer;
                ViewGroup parent = replacer.mSourceParentView;
                // The container is restored only if a swap recorded a parent: it returns at its
                // saved index with its saved params, and the replacer points back at it.
                if (parent != null) {
                    parent.removeView(replacer.mCurrentView);
                    replacer.mSourceParentView.addView(replacer.mSourceView, replacer.mSourceViewIndexInParent, replacer.mSourceViewLayoutParams);
                    replacer.mCurrentView = replacer.mSourceView;
                    replacer.mTargetView = null;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_fragment_home_native_card;
    }

    /**
     * The HomeView methods below all delegate to HomeViewDefaults, passing this fragment.
     */
    @Override
    public void refresh() {
        HomeViewDefaults.refresh(this);
    }

    @Override
    public void showRating(int defaultRate) {
        HomeViewDefaults.showRating(this,defaultRate);
    }

    @Override
    public void showLoading(boolean show) {
        HomeViewDefaults.showLoading(this,show);
    }

    @Override
    public void showMessage(String title, String content) {
        HomeViewDefaults.showMessage(this,title,content);
    }

    @Override
    public void selectItem(int pos) {
        HomeViewDefaults.selectItem(this,pos);
    }

    /**
     * Type of adUpdater; it declares no methods.
     */
    public interface Callback {
    }
}
