/*
 * Robolectric tests for the start-up and navigation flow: the splash going to MainActivity or
 * closing when offline, the privacy gate with its policy page, the update prompt that opens the
 * store, and navigation from the toolbar and the drawer. Navigation is checked through the start
 * requests the shadow application records, and next() takes them off in the order they were made.
 * The accept_privacy flag in the "app_vpn2" store decides whether the splash goes to the privacy
 * screen or moves on.
 */
package com.dradatro.app.anyvpn;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.PrivateActivity;
import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;
import com.dradatro.app.anyvpn.ui.questions.FAQActivity;
import com.dradatro.app.anyvpn.ui.settings.SettingsActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;
import com.dradatro.app.anyvpn.ui.user.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import common.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static com.dradatro.app.anyvpn.HostApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the oldest recorded start request off the application's queue and returns its class,
     * or null when nothing was started.
     */
    private Class<?> next() throws ClassNotFoundException {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void splashReachesMainOrClosesOffline() throws Exception {
        // With privacy accepted, the splash starts MainActivity later, not during setup, so the
        // test waits for a start request to appear.
        AppContext.putValue(app, "app_vpn2", "accept_privacy", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class, next());
        splash.destroy();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected Wi-Fi network makes the splash show an error toast and finish without
        // starting any activity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(offline::isFinishing);
        assertEquals("Error: Please open network!", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        assertEquals(null, next());
    }

    @Test
    public void privacyGate() throws Exception {
        // With no stored acceptance, the splash finishes during setup and opens the privacy
        // screen.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(first.isFinishing());
        assertEquals(PrivacyActivity.class, next());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The policy link opens PrivateActivity and keeps the privacy screen open beneath it.
        privacy.findViewById(R.id.privacyLink).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivateActivity.class, classOf(link));
        assertFalse(privacy.isFinishing());
        PrivateActivity page = Robolectric.buildActivity(PrivateActivity.class, link).setup().get();
        // The page loads the policy URL with its loading dialog shown. Robolectric's WebView loads
        // nothing, so onPageFinished is called by hand to check that the dialog is dismissed.
        WebView web = page.findViewById(R.id.privacy_web_view);
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(page.loadingDialog.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(page.loadingDialog.isShowing());

        // Accepting stores the flag, starts the splash again and finishes the privacy screen.
        privacy.findViewById(R.id.privacy_accept).performClick();
        assertTrue(AppContext.getValue(app, "app_vpn2", "accept_privacy", false));
        assertEquals(SplashActivity.class, next());
        assertTrue(privacy.isFinishing());

        PrivacyActivity closing = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Close finishes the screen once posted work has run (hence the idle) and starts nothing.
        closing.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closing.isFinishing());
        assertEquals(null, next());
    }

    @Test
    public void updatePromptOpensStore() throws Exception {
        // The message is HTML, and the dialog shows only its text, "Faster".
        AppContext.putValue(app, "app_vpn2", "version_description", "{\"ver\":" + (AppContext.getVersionCode() + 1)
                + ",\"title\":\"New version\",\"message\":\"<b>Faster</b>\",\"type\":0}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        assertTrue(main.dialog.isShowing());
        assertEquals("New version", ((TextView) main.dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("Faster", ((TextView) main.dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        // Clearing the queue drops start requests made during setup, so the store intent is the
        // next one read.
        shadowOf(app).clearNextStartedActivities();
        main.dialog.findViewById(R.id.action_ok_btn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // OK opens the store's details page for this app's own package and dismisses the dialog.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(main.dialog.isShowing());
        controller.destroy();
    }

    @Test
    public void drawerAndToolbar() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle();
        shadowOf(app).clearNextStartedActivities();
        main.toolbar.findViewById(R.id.toolbar_inapp).performClick();
        assertEquals(SubActivity.class, next());

        // The two arrays pair up by index: each drawer item must start its screen and close the
        // drawer again.
        int[] items = {R.id.nav_premium, R.id.nav_account, R.id.nav_settings, R.id.nav_faq};
        Class<?>[] screens = {SubActivity.class, AccountActivity.class, SettingsActivity.class, FAQActivity.class};
        for (int i = 0; i < items.length; i++) {
            openDrawer(main);
            main.navView.getMenu().performIdentifierAction(items[i], 0);
            frames(main);
            assertEquals(screens[i], next());
            assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        }

        openDrawer(main);
        // Back with the drawer open only closes it; a second back finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        frames(main);
        assertFalse(main.drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        controller.destroy();
    }

    private static void openDrawer(MainActivity main) {
        // The drawer toggle is taken to be the toolbar's ImageButton child, and every ImageButton
        // child is clicked.
        for (int i = 0; i < main.toolbar.getChildCount(); i++) {
            if (main.toolbar.getChildAt(i) instanceof ImageButton) {
                main.toolbar.getChildAt(i).performClick();
            }
        }
        frames(main);
        assertTrue(main.drawer.isDrawerOpen(GravityCompat.START));
    }

    // The drawer slides on drawn frames, which the host does not draw by itself.
    private static void frames(MainActivity main) {
        // Thirty rounds of 50 ms give 1.5 s of looper time; each computeScroll call moves the
        // drawer's slide one step forward.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.drawer.computeScroll();
        }
    }
}
