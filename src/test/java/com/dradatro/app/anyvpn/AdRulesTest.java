/*
 * Robolectric tests of ad rules: how the shared AdCache picks and expires entries, how
 * AdPlacementLoader moves through a placement's sources, the app-open provider with no loader, and
 * the daily native-ad click limit. The helpers put loaders of chosen age and weight into the
 * process-wide cache. They also build placement loaders from JSON configs whose listener records
 * every callback in heard, so each test can assert the exact sequence of loads, failure codes and
 * presentations.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.os.Looper;

import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StubAdFill;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.cache.AdCache;
import app.ads.listener.AdEventListener;
import app.ads.loader2.AdPlacementLoader;
import app.ads.loader2.InterstitialAd2;
import app.ads.loader2.InterstitialLoader;
import app.vpn.config.AdConfig;
import app.vpn.config.AdSource;
import app.vpn.data.AppSettings;
import app.vpn.util.JsonMapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AdRulesTest {
    /**
     * One hour in milliseconds; ad ages and click-limit save times are given as multiples of it.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Process-wide cache instance; the helpers add to its ads list directly, so the code under
     * test sees the same entries.
     */
    private final AdCache cache = AdCache.InstanceHolder.instance;
    /**
     * Callback log in arrival order: the loaded ad objects, failure codes boxed as Integer, and
     * the string presented.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Adds a loader with a non-null ad object whose loadedAt is age ms in the past; a caller can
     * set adObject to null afterwards to make the entry invalid.
     */
    private InterstitialLoader cached(String placeId, int weight, long age) {
        InterstitialLoader ad = new InterstitialLoader(RuntimeEnvironment.getApplication(), placeId, new AdSource());
        ad.weight = weight;
        ad.adObject = new InterstitialAd();
        ad.loadedAt = System.currentTimeMillis() - age;
        cache.ads.add(ad);
        return ad;
    }

    /**
     * Builds an AD_HOME loader with one admob source per format; source i gets unit id unit plus i
     * and weight i+4, so ban, int, nav get weights 4, 5, 6.
     */
    private AdPlacementLoader loader(String... formats) {
        StringBuilder sources = new StringBuilder();
        for (int i = 0; i < formats.length; i++) {
            sources.append(i > 0 ? "," : "").append("{adSourceName:admob,adPlaceID:unit").append(i)
                    .append(",adFormatType:").append(formats[i]).append(",adWeight:").append(i + 4).append('}');
        }
        AdConfig config = JsonMapper.fromJson("{adPlaceID:AD_HOME,adStatus:true,adSources:[" + sources + "]}", AdConfig.class);
        AdPlacementLoader loader = new AdPlacementLoader(RuntimeEnvironment.getApplication(), config);
        loader.listener = new AdEventListener() {
            @Override
            public void onAdLoaded(InterstitialAd2 ad) {
                heard.add(ad);
            }

            @Override
            public void onAdFailed(int code) {
                heard.add(code);
            }

            @Override
            public void onAdPresented() {
                heard.add("presented");
            }
        };
        return loader;
    }

    /**
     * The AD_EXTRA entry aged two hours and the one without an ad object are dropped, leaving
     * start, connect, home in insertion order. For AD_REPORT the connect ad of weight 7 beats
     * start's 3, and home's 8 is passed over. For AD_HOME the home ad wins. Nothing is left to
     * expire afterwards.
     */
    @Test
    public void cachePicksHeaviestValidAdAmongPlacementAndSharedOnes() {
        cached("AD_EXTRA", 9, 2 * HOUR);
        InterstitialLoader start = cached("AD_START", 3, 0);
        InterstitialLoader connect = cached("AD_CONNECT", 7, HOUR - 60_000);
        InterstitialLoader home = cached("AD_HOME", 8, 0);
        cached("AD_EXTRA", 10, 0).adObject = null;

        assertSame(connect, cache.pickBest("AD_REPORT"));
        assertEquals(Arrays.asList(start, connect, home), cache.ads);
        assertSame(home, cache.pickBest("AD_HOME"));
        assertFalse(cache.removeExpired());
    }

    /**
     * The stubbed native fill arrives on unit2, the nav source of weight 6, after the ban and int
     * sources. A second loader for the same placement is refused while the first runs. A later
     * request with no fill queued reports ERROR_CODE_NO_FILL.
     */
    @Test
    public void placementLoaderFallsThroughSourcesAndRunsOnceAtATime() {
        NativeAd fill = new NativeAd();
        StubAdFill.fillNext(fill);
        AdPlacementLoader loader = loader("ban", "int", "nav");
        assertTrue(loader.requestLoad());
        assertFalse(loader("nav").requestLoad());
        shadowOf(Looper.getMainLooper()).idle();

        InterstitialAd2 ad = (InterstitialAd2) heard.get(0);
        assertSame(fill, ad.adObject);
        assertEquals("unit2", ad.adUnitId);
        assertEquals(6, ad.weight);
        assertEquals(Arrays.asList(ad), cache.ads);
        // The running flag for the placement is cleared once loading ends, which lets the next
        // requestLoad start.
        assertFalse(AdPlacementLoader.isFlagSet("AD_HOME"));

        assertTrue(loader.requestLoad());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ad, AdRequest.ERROR_CODE_NO_FILL), heard);
        assertFalse(AdPlacementLoader.isFlagSet("AD_HOME"));
    }

    /**
     * Without an adLoader, showAdIfReady returns false even while the app is marked as in the
     * foreground.
     */
    @Test
    public void openAdWithoutLoaderIsSkipped() {
        OpenAdProvider provider = OpenAdProvider.InstanceHolder.instance;
        provider.adLoader = null;
        provider.foreground = true;
        assertFalse(provider.showAdIfReady(Robolectric.buildActivity(Activity.class).get()));
    }

    /**
     * Two clicks against a limit of 2, saved now, block native ads; a nav-only loader then accepts
     * the request but reports -1. Moving the save time 48 hours back unblocks, and the stored
     * limit reads back with clicks reset to 0 and the limit kept at 2. A limit of 0 does not
     * block, even at 50 clicks.
     */
    @Test
    public void nativeClickLimitBlocksForTheDayOnly() {
        assertFalse(AppSettings.isNativeAdBlocked());
        NativeAdClickLimit limit = NativeAdClickLimit.newInstance(2);
        limit.setClicks(2);
        limit.setSave_time(System.currentTimeMillis());
        AppSettings.saveNativeAdClickLimit(limit);
        assertTrue(AppSettings.isNativeAdBlocked());

        assertTrue(loader("nav").requestLoad());
        assertEquals(Arrays.asList(-1), heard);

        limit.setSave_time(System.currentTimeMillis() - 48 * HOUR);
        AppSettings.saveNativeAdClickLimit(limit);
        assertFalse(AppSettings.isNativeAdBlocked());
        assertEquals(0, AppSettings.getNativeAdClickLimit().getClicks());
        assertEquals(2, AppSettings.getNativeAdClickLimit().getLimit());

        limit = NativeAdClickLimit.newInstance(0);
        limit.setClicks(50);
        limit.setSave_time(System.currentTimeMillis());
        AppSettings.saveNativeAdClickLimit(limit);
        assertFalse(AppSettings.isNativeAdBlocked());
    }
}
