/*
 * Loads one ad placement by walking its configured sources in order until one loads or all have
 * been tried. Static per-placement flags mark a load in progress and are shared by every loader
 * instance, so requestLoad returns false for a placement that is already loading. requestLoad sets
 * the flag, posts this object as a five-minute timeout, then starts the first source. A loaded ad
 * reaches the shared AdCache through LoaderCallback, which clears the flag. A failure moves on to
 * the next source. When the sources run out, the flag is cleared and the outer listener is told.
 * run() is the timeout and clears the flag only when no loader is still active.
 */
package app.ads.loader2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.ads.cache.AdCache;
import app.ads.listener.AdEventListener;
import common.util.AppContext;
import app.vpn.config.AdConfig;
import app.vpn.config.AdSource;
import app.vpn.data.AppSettings;

import java.util.List;

/**
 * Loads one ad placement with a waterfall strategy: the configured ad sources are tried in turn
 * until one of them loads or all of them have failed.
 */
public class AdPlacementLoader implements Runnable {

    public Context context;
    public AdConfig placement;
    public List<AdSource> sources;
    /**
     * Index of the next source to try; loadSource advances it before starting a request.
     */
    public int loadIndex;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so a loader must be built
     * on a thread that has one.
     */
    public Handler handler;

    /**
     * One flag per known placement id; any other id has no flag.
     */
    public static boolean startFlag;
    public static boolean homeFlag;
    public static boolean reportFlag;
    public static boolean connectFlag;
    public static boolean extraFlag;

    public NativeLoader nativeLoader;
    public InterstitialLoader interstitialLoader;
    public AdEventListener listener;

    @SuppressWarnings("unchecked")
    public class LoaderCallback implements AdEventListener {

        @Override
        public void onAdLoaded(InterstitialAd2 loader) {
            // The load has ended, so the pending timeout is cancelled.
            handler.removeCallbacks(AdPlacementLoader.this);
            AdCache.InstanceHolder.instance.ads.add(loader);
            // Signal that we're done loading the ads.
            setFlag(placement.adPlaceID, false);

            if (listener != null) {
                listener.onAdLoaded(loader);
            }
        }

        @Override
        public void onAdFailed(int code) {
            // loadSource has already advanced loadIndex, so reaching the size means the failed
            // source was the last one. Example: with 2 sources, a failure of the second sees
            // loadIndex 2 and reports that source's code.
            if (loadIndex >= sources.size()) {
                handler.removeCallbacks(AdPlacementLoader.this);
                setFlag(placement.adPlaceID, false);
                if (listener != null) {
                    listener.onAdFailed(code);
                }
            } else {
                // Tries the next source, using the index loadSource already advanced.
                loadSource(loadIndex);
            }
        }

        @Override
        public void onAdPresented() {
            if (listener != null) {
                listener.onAdPresented();
            }
        }
    }

    public AdPlacementLoader(Context context, AdConfig placement) {
        this.context = context;
        this.placement = placement;
        this.sources = placement.adSources;
        this.handler = new Handler();
    }

    /**
     * Unknown ids report false, so they never count as loading. A null id makes the String switch
     * throw NullPointerException.
     */
    public static boolean isFlagSet(String placeId) {
        switch (placeId) {
            case "AD_REPORT":
                return reportFlag;
            case "AD_HOME":
                return homeFlag;
            case "AD_START":
                return startFlag;
            case "AD_CONNECT":
                return connectFlag;
            case "AD_EXTRA":
                return extraFlag;
            default:
                return false;
        }
    }

    public static void setFlag(String placeId, boolean value) {
        switch (placeId) {
            case "AD_REPORT":
                reportFlag = value;
                break;
            case "AD_HOME":
                homeFlag = value;
                break;
            case "AD_START":
                startFlag = value;
                break;
            case "AD_CONNECT":
                connectFlag = value;
                break;
            case "AD_EXTRA":
                extraFlag = value;
                break;
            default:
                break;
        }
    }

    public boolean requestLoad() {
        if (AppSettings.isInappPro()) {
            // True means the request was handled. In pro mode nothing is loaded; false is returned
            // only when a load is already running.
            return true;
        }
        // Debug builds skip the region checks and the stored override.
        if (!AppContext.isDebug()) {
            boolean notLoadAds = false;
            Configuration cfg = AppContext.context.getResources().getConfiguration();
            int mcc = cfg.mcc;
            // Ads are suppressed when the device MCC, or failing that the locale country, is in
            // one of these lists.
            int[] NO_AD_MCCS = {432, 467, 368, 734, 414};
            for (int blocked : NO_AD_MCCS) {
                if (mcc == blocked) {
                    notLoadAds = true;
                    break;
                }
            }
            if (!notLoadAds) {
                String[] NO_AD_COUNTRIES = {"ir", "kp", "cu", "ve", "mm"};
                String country = cfg.locale.getCountry();
                for (String blocked : NO_AD_COUNTRIES) {
                    if (blocked.equalsIgnoreCase(country)) {
                        notLoadAds = true;
                        break;
                    }
                }
            }

            // The stored value replaces the computed result, which is passed as the fallback.
            notLoadAds = AppContext.getValue(AppContext.context, "app_vpn2",
                    "notLoadAds", notLoadAds);
            if (notLoadAds) {
                return true;
            }
        }
        if (isFlagSet(placement.adPlaceID)) {
            return false;
        }

        setFlag(placement.adPlaceID, true);

        // Removing any earlier post first leaves a reused loader with only one pending timeout.
        handler.removeCallbacks(this);
        // 5 × 60 × 1000 = 300,000 ms.
        handler.postDelayed(this, 5 * 60 * 1000); // clear flag after 5 mins

        loadIndex = 0;
        loadSource(loadIndex);

        return true;
    }

    @Override
    public void run() {
        boolean isloading = false;
        // When both loaders are set, the interstitial one decides.
        if (interstitialLoader != null) {
            isloading = interstitialLoader.active;
        } else if (nativeLoader != null) {
            isloading = nativeLoader.active;
        }
        // If a load is still active, the flag stays set and no further timeout is posted.
        if (!isloading) {
            setFlag(placement.adPlaceID, false);
            release();
        }
    }

    /**
     * Drops the loader references, and the native AdLoader with them.
     */
    public void release() {
        if (nativeLoader != null) {
            nativeLoader.adLoader = null;
            nativeLoader = null;
        }
        if (interstitialLoader != null) {
            interstitialLoader = null;
        }
    }

    public final void loadSource(int index) {
        if (index < sources.size()) {
            // Example: loadSource(0) sets loadIndex to 1, so a skip or a failure continues from
            // source 1.
            loadIndex = loadIndex + 1; // point next ad source
            AdSource source = sources.get(index).parse(placement);

            switch (source.adFormatType) {
                case "nav": { // native ads
                    // Blocked or disabled native sources are skipped by recursing straight into
                    // the next index.
                    if (AppSettings.isNativeAdBlocked() || !source.adStatus) {
                        // Each skipped source adds one recursion level, at most one per source.
                        loadSource(loadIndex);
                    } else {
                        NativeLoader loader = new NativeLoader(context, placement.adPlaceID, source);
                        nativeLoader = loader;
                        loader.listener = new LoaderCallback();
                        loader.weight = source.adWeight;
                        AdLoader.Builder builder = new AdLoader.Builder(context, loader.adUnitId)
                                .forNativeAd(new NativeAdLoadedListener(loader))
                                .withAdListener(new NativeAdStateListener(loader))
                                .withNativeAdOptions(new NativeAdOptions.Builder().build());
                        // Native video starts muted unless the stored "app.ads.mute" setting says
                        // otherwise; the default is true.
                        boolean muted = AppContext.getBoolean("app.ads.mute", Boolean.TRUE);
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(muted).build();
                        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                        optionsBuilder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT);
                        optionsBuilder.setVideoOptions(videoOptions);
                        builder.withNativeAdOptions(optionsBuilder.build());
                        builder.withAdListener(new NativeAdStateListener(loader));
                        loader.adLoader = builder.build();
                        loader.adLoader.loadAd(loader.createRequestBuilder().build());
                        // The request time is stamped after loadAd is issued, then any observer is
                        // told.
                        loader.requestedAt = System.currentTimeMillis();
                        if (loader.requestObserver != null) {
                            loader.requestObserver.onRequested();
                        }
                    }
                    break;
                }
                case "int": { // interstitial ads
                    if (source.adStatus) {
                        InterstitialLoader loader = new InterstitialLoader(context, placement.adPlaceID, source);
                        interstitialLoader = loader;
                        loader.weight = source.adWeight;
                        loader.listener = new LoaderCallback();
                        // The SDK reports the result to InterstitialLoadCallback for this loader.
                        InterstitialAd.load(context, loader.adUnitId, loader.createRequestBuilder().build(),
                                new InterstitialLoadCallback(loader));
                        loader.requestedAt = System.currentTimeMillis();
                        if (loader.requestObserver != null) {
                            loader.requestObserver.onRequested();
                        }
                    } else {
                        loadSource(loadIndex);
                    }
                    break;
                }
                default: // a format this loader does not request: the next source is tried
                    loadSource(loadIndex);
                    break;
            }
        } else {
            // Reached when the remaining sources were all skipped or unknown. It resets the index,
            // clears the flag and reports -1 instead of an SDK code.
            loadIndex = 0;
            setFlag(placement.adPlaceID, false);
            if (listener != null) {
                listener.onAdFailed(-1);
            }
        }
    }

}
