/*
 * Keeps loaded ads in one shared list, picks the ad to show for a placement, and starts loads for
 * placements with no valid cached ad. pickBest first drops expired entries. It then gathers the
 * placement's own ad plus any AD_EXTRA, AD_START and AD_CONNECT ads, and returns the one with the
 * highest weight. preload gets the placement config from AdConfigStore and hands it to an
 * AdPlacementLoader, whose callback appends the loaded ad back into ads. While
 * AppSettings.isInappPro() is true, findAd and pickBest return null and refresh does nothing.
 */
package app.ads.cache;

import android.text.TextUtils;

import app.ads.loader2.AdPlacementLoader;
import app.ads.loader2.InterstitialAd2;
import common.util.AppContext;
import app.vpn.config.AdConfig;
import app.vpn.data.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps loaded ads in a list so that they are ready for presentation, and preloads
 * the ad placements that have no valid cached ad.
 */
public class AdCache {

    /**
     * Holder idiom: the shared cache is created the first time InstanceHolder is touched. Loaders
     * and preload work on this one instance.
     */
    public static final class InstanceHolder {
        public static final AdCache instance = new AdCache();
    }

    /**
     * removeExpired, preload and removeAndRefresh lock on the cache while removing, but findAd
     * iterates and the loader callback adds without taking that lock.
     */
    public List<InterstitialAd2> ads = new ArrayList<>();

    public void clear() {
        if (ads != null) {
            ads.clear();
        }
    }

    /**
     * Returns the first entry whose placeId matches, so with duplicates the earliest added wins. T
     * only casts the raw element and is not checked.
     */
    public <T> InterstitialAd2<T> findAd(String placeId) {
        if (AppSettings.isInappPro()) {
            return null;
        }
        if (ads != null) {
            for (InterstitialAd2 curr : ads) {
                if (TextUtils.equals(placeId, curr.placeId)) {
                    return curr;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when at least one entry was removed; null entries are left in place.
     */
    public final boolean removeExpired() {
        boolean result = false;
        synchronized (this) {
            if (ads != null) {
                Iterator<InterstitialAd2> iterator = ads.iterator();
                while (iterator.hasNext()) {
                    InterstitialAd2 curr = iterator.next();
                    if (curr != null && !curr.isValid()) {
                        result = true;
                        iterator.remove();
                    }
                }
            }
        }
        return result;
    }

    public InterstitialAd2 pickBest(String placeId) {
        if (AppSettings.isInappPro()) {
            return null;
        }
        removeExpired();
        List<InterstitialAd2> list = new ArrayList<>();
        // The contains checks below stop the own ad being added twice when placeId is itself
        // AD_EXTRA, AD_START or AD_CONNECT.
        InterstitialAd2 own = findAd(placeId);
        if (own != null) {
            list.add(own);
        }
        InterstitialAd2 extra = findAd("AD_EXTRA");
        InterstitialAd2 start = findAd("AD_START");
        InterstitialAd2 conn = findAd("AD_CONNECT");
        if (extra != null && !list.contains(extra)) {
            list.add(extra);
        }
        if (start != null && !list.contains(start)) {
            list.add(start);
        }
        if (conn != null && !list.contains(conn)) {
            list.add(conn);
        }
        if (list.size() > 0) {
            // Collections.sort is stable, so equal weights keep insertion order: own ad, then
            // extra, start, connect. Example: own weight 2 and extra weight 5 returns the extra
            // ad.
            Collections.sort(list, new PriorityComparator());
            return list.get(0);
        }
        return null;
    }

    public void refresh() {
        if (AppSettings.isInappPro()) {
            return;
        }
        // Passing null removes nothing and only runs the preloads.
        removeAndRefresh(null);
    }

    // Starts loading the placement unless a valid ad is cached or a load is already running.
    public void preload(String placeId) {
        if (AdPlacementLoader.isFlagSet(placeId)) {
            return;
        }
        AdCache instance = AdCache.InstanceHolder.instance;
        // A valid cached ad ends the call; an invalid one is removed so that a fresh load can
        // start.
        InterstitialAd2 cached = instance.findAd(placeId);
        if (cached != null) {
            if (!cached.isValid()) {
                synchronized (this) {
                    if (this.ads != null) {
                        ads.remove(cached);
                    }
                }
            } else {
                return;
            }
        }
        AdConfig adCfg = AdConfigStore.InstanceHolder.instance.findPlacement(placeId);
        // Loads only when the config exists, is enabled and is in cache mode; requestLoad may
        // still decline.
        if (!AdPlacementLoader.isFlagSet(placeId) && adCfg != null && adCfg.isAdStatus() && adCfg.isCacheMode()) {
            AdPlacementLoader placeLoader = new AdPlacementLoader(AppContext.context, adCfg);
            placeLoader.requestLoad();
        }
    }

    public void removeAndRefresh(InterstitialAd2 ad) {
        synchronized (this) {
            if (this.ads != null && ad != null) {
                this.ads.remove(ad);
            }
        }
        if (!AppSettings.isInappPro()) {
            // Each placement runs its own preload checks, in this order.
            preload("AD_START");
            preload("AD_HOME");
            preload("AD_CONNECT");
            preload("AD_REPORT");
            preload("AD_EXTRA");
        }
    }

    public class PriorityComparator implements Comparator<InterstitialAd2> {

        @Override
        public int compare(InterstitialAd2 a1, InterstitialAd2 a2) {
            // Sorts in descending weight. Example: a1 weight 3 and a2 weight 7 gives +1, so the ad
            // with weight 7 comes first.
            return a1.weight < a2.weight ? +1 : a1.weight == a2.weight ? 0 : -1;
        }
    }
}
