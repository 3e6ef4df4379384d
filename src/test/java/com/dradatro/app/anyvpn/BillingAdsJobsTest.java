/*
 * Robolectric tests of the subscription and account screens, of ads at splash, home, exit and app
 * return, and of buying premium switching ads off. Ad placements are written as stored JSON before
 * any screen reads them, fills come from StubAdFill, and main-looper time is advanced by hand so
 * delayed work such as the splash wait runs. Started activities are read back from the application
 * shadow. Purchases are injected through the billing listener of the remove-ads card's presenter.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.ui.AboutActivity;
import com.dradatro.app.anyvpn.ui.AdvancedNativeAdActivity;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.home.RemoveAdsFragment;
import com.dradatro.app.anyvpn.ui.home.SmallNativeAdFragment;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;
import com.google.android.gms.ads.StubAdFill;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.sub.billing.SubPresenterImpl;
import app.ui.callbacks.PurchasePresenter;
import app.vpn.config.OpenAdConfig;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.AppSettings;
import app.vpn.util.JsonMapper;
import common.util.AppContext;
import io.supercharge.shimmerlayout.ShimmerLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class BillingAdsJobsTest {

    /**
     * Interstitial that records the activity it was shown on and still calls the real show, so
     * tests can tell whether and where it appeared.
     */
    public static class Interstitial extends InterstitialAd {
        Activity shownOn;

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            super.show(activity);
        }
    }

    /**
     * App-open counterpart of Interstitial, recording the activity passed to show.
     */
    public static class OpenAd extends AppOpenAd {
        Activity shownOn;

        @Override
        public void show(Activity activity) {
            shownOn = activity;
            super.show(activity);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the main looper by ms, running every task posted with a delay up to that point.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Pops the next started activity and returns its class name, or null when none is pending;
     * each call consumes one intent.
     */
    private static String next() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Lets 10 ms of looper time run after the click so that work the handler posts has finished
     * before assertions.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(10);
    }

    /**
     * Idles 100 ms per round, at least 3 rounds and at most 100, while the connection manager is
     * still fetching servers. The real 20 ms sleep gives background threads time to finish.
     * Activities started during setup are cleared, so tests see only the ones they cause.
     */
    private static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 100 && (i < 3 || VpnConnectionManager.instance.serverFetching); i++) {
            idle(100);
            Thread.sleep(20);
        }
        shadowOf(app()).clearNextStartedActivities();
        return main;
    }

    /**
     * Root view of the fragment held in the given container id.
     */
    private static View card(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(id).getView();
    }

    /**
     * Simulates a completed monthly subscription by handing a purchased Purchase for
     * vpn.subs.month01 straight to the billing listener.
     */
    private static void buyMonthly(MainActivity main) throws Exception {
        RemoveAdsFragment card = (RemoveAdsFragment) main.getSupportFragmentManager().findFragmentById(R.id.remove_ads_fragment);
        Purchase purchase = new Purchase("{\"productId\":\"vpn.subs.month01\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "s");
        ((PurchasePresenter) card.mPresenter).billingHelper.listener
                .onPurchasesUpdated(purchase.getSkus(), Collections.singletonList(purchase), true);
        idle(10);
    }

    // each "AD_PLACE:format" becomes a stored placement config with one enabled admob source
    private static void ads(String... placements) {
        StringBuilder json = new StringBuilder();
        for (String placement : placements) {
            String[] parts = placement.split(":");
            json.append(json.length() > 0 ? "," : "").append("{adPlaceID:").append(parts[0])
                    .append(",adStatus:true,cacheMode:true,adSources:[{adSourceName:admob,adPlaceID:unit,adFormatType:")
                    .append(parts[1]).append(",adWeight:1}]}");
        }
        // Writes the JSON array under app.ad.cfgs in the ad_cfgs store; AD_START:int, for example,
        // becomes one AD_START entry with an int admob source of weight 1.
        AppContext.putValue(app(), "ad_cfgs", "app.ad.cfgs", "[" + json + "]");
    }

    /**
     * Sets accept_privacy to true before creating the splash, then runs 4 seconds of looper time
     * so its wait and ad handling complete.
     */
    private static SplashActivity splash() {
        AppContext.putValue(app(), "app_vpn2", "accept_privacy", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(4000);
        return splash;
    }

    /**
     * Native ad stub with a fixed headline; the screens are expected to show it followed by a
     * space.
     */
    private static NativeAd nativeAd() {
        return new NativeAd() {
            @Override
            public String getHeadline() {
                return "Fast VPN";
            }
        };
    }

    /**
     * Subscription SkuDetails priced $59.99; an empty trial string means no trial, and P3D a
     * three-day one.
     */
    private static SkuDetails plan(String sku, String trial) throws Exception {
        return new SkuDetails("{\"productId\":\"" + sku + "\",\"type\":\"subs\",\"price\":\"$59.99\",\"freeTrialPeriod\":\"" + trial + "\"}");
    }

    /**
     * Before SKUs arrive nothing is selected, the plan text is hidden and Get Premium launches
     * nothing. Loading the yearly premium plan and the yearly trial plan selects the yearly item,
     * fills the billed text and names the 3-day trial, and each button then buys its own SKU.
     * Restore with no purchase shows a toast and leaves pro off, the privacy link opens
     * PrivateActivity, and close finishes.
     */
    @Test
    public void subscriptionScreenShowsPlansLaunchesBillingAndRestores() throws Exception {
        SubActivity sub = Robolectric.buildActivity(SubActivity.class).setup().get();
        idle(10);
        assertNull(sub.selectedItem);
        assertEquals(View.GONE, sub.mPlanDesc.getVisibility());
        assertEquals("Start free trial", text(sub, R.id.btnStartFreeTrial));
        SubPresenterImpl presenter = (SubPresenterImpl) sub.presenter;
        click(sub, R.id.btnGetPremium);
        assertNull(presenter.billing.purchaseSku);

        presenter.billing.listener.onSkusLoaded(Arrays.asList(plan("vpn.subs.month12.premium", ""), plan("vpn.subs.month12", "P3D")));
        idle(10);
        assertSame(sub.mSkuItemYear, sub.selectedItem);
        assertEquals("Billed $59.99/yearly thereafter", text(sub, R.id.plan_desc));
        assertEquals("Start 3-day free trial", text(sub, R.id.btnStartFreeTrial));
        click(sub, R.id.btnGetPremium);
        assertEquals("vpn.subs.month12.premium", presenter.billing.purchaseSku);
        click(sub, R.id.btnStartFreeTrial);
        assertEquals("vpn.subs.month12", presenter.billing.purchaseSku);

        click(sub, R.id.btnRestorePurchase);
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast());
        assertFalse(AppSettings.isInappPro());
        click(sub, R.id.tvPrivacyLink);
        assertEquals(PrivateActivity.class.getName(), next());
        click(sub, R.id.close);
        assertTrue(sub.isFinishing());
    }

    /**
     * A free account shows the placeholder date and already runs a restore on opening, which shows
     * a toast; the call to action restores again, making two toasts.
     */
    @Test
    public void accountShowsFreePlanAndRestoreFindsNothing() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        idle(10);
        assertEquals("Free", text(account, R.id.account_text));
        assertEquals("xx.xx.xxxx", text(account, R.id.valid_text));
        assertEquals("No subscription found", ShadowToast.getTextOfLatestToast());
        click(account, R.id.valid_cta_text);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    /**
     * For a free user the card is visible and opens SubActivity. After the monthly purchase it is
     * gone and in-app pro is set.
     */
    @Test
    public void removeAdsCardOpensSubscriptionAndHidesForPremium() throws Exception {
        MainActivity main = main();
        View card = card(main, R.id.remove_ads_fragment);
        assertTrue(card.isShown());
        card.performClick();
        assertEquals(SubActivity.class.getName(), next());
        buyMonthly(main);
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(AppSettings.isInappPro());
    }

    /**
     * With no fill the splash keeps no interstitial and starts MainActivity. The home card holds a
     * shimmer placeholder and is hidden. A later fill followed by loadAd shows the headline.
     */
    @Test
    public void withoutFillSplashGoesOnAndHomeAdCardHidesAfterShimmer() throws Exception {
        ads("AD_START:int", "AD_HOME:nav");
        SplashActivity splash = splash();
        assertNull(splash.interstitialAd);
        assertEquals(MainActivity.class.getName(), next());
        MainActivity main = main();
        ViewGroup card = (ViewGroup) card(main, R.id.home_native_ad);
        assertTrue(card.getChildAt(0) instanceof ShimmerLayout);
        assertEquals(View.GONE, card.getVisibility());

        StubAdFill.fillNext(nativeAd());
        ((SmallNativeAdFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_native_ad)).loadAd();
        idle(10);
        assertTrue(card.findViewById(R.id.ad_headline).isShown());
    }

    /**
     * Buying premium hides the home card and removes its ad views. A later splash keeps and shows
     * no interstitial even with a fill queued, and still goes on to MainActivity.
     */
    @Test
    public void homeNativeAdShowsUntilUserBuysPremium() throws Exception {
        ads("AD_HOME:nav", "AD_START:int");
        StubAdFill.fillNext(nativeAd());
        MainActivity main = main();
        View card = card(main, R.id.home_native_ad);
        assertTrue(card.findViewById(R.id.ad_headline).isShown());
        assertEquals("Fast VPN ", text(main, R.id.ad_headline));

        buyMonthly(main);
        assertEquals(View.GONE, card.getVisibility());
        assertNull(card.findViewById(R.id.ad_headline));
        Interstitial ad = new Interstitial();
        StubAdFill.fillNext(ad);
        assertNull(splash().interstitialAd);
        StubAdFill.fillNext(null);
        assertEquals(MainActivity.class.getName(), next());
        assertNull(ad.shownOn);
    }

    /**
     * A native start ad opens AdvancedNativeAdActivity showing the ad's headline; its close button
     * finishes that screen and starts MainActivity.
     */
    @Test
    public void startNativeAdOpensFullScreenAdWhoseCloseGoesOn() {
        ads("AD_START:nav");
        StubAdFill.fillNext(nativeAd());
        splash();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(AdvancedNativeAdActivity.class.getName(), intent.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(AdvancedNativeAdActivity.class, intent).setup().get();
        assertEquals("Fast VPN ", text(ad, R.id.ad_native_title));
        click(ad, R.id.ad_close);
        assertTrue(ad.isFinishing());
        assertEquals(MainActivity.class.getName(), next());
    }

    /**
     * The start interstitial is shown on the splash itself and holds back navigation until it is
     * dismissed; only then does MainActivity start.
     */
    @Test
    public void startInterstitialShowsAndItsCloseGoesOn() {
        ads("AD_START:int");
        Interstitial ad = new Interstitial();
        StubAdFill.fillNext(ad);
        SplashActivity splash = splash();
        assertSame(splash, ad.shownOn);
        assertNull(next());
        ad.dismiss();
        idle(10);
        assertEquals(MainActivity.class.getName(), next());
    }

    /**
     * With EXIT_SHOW_ADS the first back press finishes without showing an ad. On the second
     * AboutActivity the filled ad is shown on back, and the activity finishes only after it is
     * dismissed.
     */
    @Test
    public void exitInterstitialShowsOnBackAndItsCloseLeaves() {
        ads("AD_EXTRA:int");
        Interstitial ad = new Interstitial();
        StubAdFill.fillNext(ad);
        Intent intent = new Intent(app(), AboutActivity.class).putExtra("EXIT_SHOW_ADS", true);
        Activity first = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        first.onBackPressed();
        idle(10);
        assertTrue(first.isFinishing());
        assertNull(ad.shownOn);

        Activity second = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        second.onBackPressed();
        idle(10);
        assertSame(second, ad.shownOn);
        assertFalse(second.isFinishing());
        ad.dismiss();
        idle(10);
        assertTrue(second.isFinishing());
    }

    /**
     * A minimal enabled config turns app-open ads on. Opening home does not show the ad; after
     * backgrounding, resuming shows it on MainActivity, and dismissing it starts MainActivity.
     */
    @Test
    public void appOpenAdShowsOnReturnToTheApp() throws Exception {
        OpenAdProvider.InstanceHolder.instance.adConfig = JsonMapper.fromJson("{adStatus:true}", OpenAdConfig.class);
        OpenAd ad = new OpenAd();
        StubAdFill.fillNext(ad);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        assertNull(ad.shownOn);
        controller.pause().stop();
        // Moves the load time a minute into the past before the app returns; the test depends on
        // this for the ad to show on resume.
        OpenAdProvider.InstanceHolder.instance.adLoader.loadedAt -= 60_000;
        idle(1000);
        controller.restart().start().resume();
        idle(10);
        assertSame(controller.get(), ad.shownOn);
        shadowOf(app()).clearNextStartedActivities();
        ad.dismiss();
        idle(10);
        assertEquals(MainActivity.class.getName(), next());
    }
}
