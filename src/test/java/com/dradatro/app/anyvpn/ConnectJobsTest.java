/*
 * Robolectric tests of the connect flow as the user sees it: VPN consent, connect and disconnect
 * taps, failure dialogs, network loss, the VPN-off notification service, per-app routing, traffic
 * speed, connect modes, the post-connect report and rating, IP location lookup through a local
 * BackendServer, and the blocked-region exit. A shadow of VpnService.Builder adds the host
 * behaviour Robolectric lacks and captures the config the app establishes. Most tests open
 * MainActivity through openHome and drive it by tapping views and idling the main looper. The home
 * controller is destroyed after each test.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.fast.vpn.R;
import com.blinkt.openvpn.core.ConnectionStatus;
import com.blinkt.openvpn.core.VPNLaunchHelper;
import com.dradatro.app.anyvpn.core.PlaceHolderService;
import com.dradatro.app.anyvpn.core.VPNService;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.location.LocationActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

import org.ikev2.android.logic.Ikev2VPNImpl;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ProxySelector;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.vpn.connection.LocationLoader;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.core.TrafficMonitor;
import backend.BackendServer;
import common.event.EventTracker;
import common.util.AppContext;
import shared.main.app.vpn.AppConstants;
import shared.main.app.vpn.backup.BackupConnector;
import shared.main.app.vpn.connection.MonitorTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static com.dradatro.app.anyvpn.HostApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = ConnectJobsTest.HostVpnBuilder.class)
public class ConnectJobsTest {

    /**
     * The host's part of VpnService.Builder that Robolectric lacks: a device checks each routed
     * package with its package manager, and the test reads the config the app established.
     */
    @Implements(VpnService.Builder.class)
    public static class HostVpnBuilder {
        /**
         * Config captured by the last establish call and read by the routing test; being static,
         * it holds the latest value for the whole process.
         */
        public static Object established;
        /**
         * The real builder behind this shadow, so establish can read its private mConfig.
         */
        @RealObject
        VpnService.Builder builder;

        /**
         * Throws NameNotFoundException for a package the test package manager does not have, as a
         * device would; the routing test expects such a package to be left out.
         */
        @Implementation
        protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
            RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        }

        /**
         * Stores the builder's private mConfig and returns null where a device would return the
         * tunnel's descriptor.
         */
        @Implementation
        protected Object establish() {
            established = ReflectionHelpers.getField(builder, "mConfig");
            return null;
        }
    }

    /**
     * Controller of the home screen opened by the current test; close destroys it so its listeners
     * do not outlive the test.
     */
    private ActivityController<MainActivity> home;

    @After
    public void close() {
        if (home != null) {
            home.destroy();
        }
    }

    /**
     * settle runs first to let start-up work finish. With consentGiven, VpnService.prepare reports
     * that no consent is needed, so connect taps go ahead without a consent activity.
     */
    private MainActivity openHome(boolean consentGiven) throws InterruptedException {
        settle();
        if (consentGiven) {
            ShadowVpnService.setPrepareResult(null);
        }
        home = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    /**
     * Drains the main looper after the click so that posted state changes land before assertions.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Asserts that the newest dialog is showing and that the given view in it has the given text,
     * then returns the dialog for further clicks.
     */
    private static Dialog latestDialog(int viewId, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(viewId)).getText().toString());
        return dialog;
    }

    /**
     * Drains started-service intents until one for type turns up and throws if the queue runs out
     * first; skipped intents are consumed and lost to later calls.
     */
    private static Intent nextService(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * Without consent the first tap asks for it and stays disconnected. Granting and returning
     * RESULT_OK shows connecting until the looper runs, then connected with the other two views
     * hidden. A second tap disconnects to state 0.
     */
    @Test
    public void connectAfterConsentThenDisconnectOnSecondTap() throws Exception {
        MainActivity main = openHome(false);
        tap(main, R.id.clickView);
        ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(consent);
        assertFalse(VpnConnectionManager.instance.isConnected());
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertTrue(shown(main, R.id.connecting));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnConnectionManager.instance.isConnected());
        assertTrue(shown(main, R.id.connected));
        assertFalse(shown(main, R.id.connecting) || shown(main, R.id.notConnect));

        tap(main, R.id.clickView);
        assertEquals(0, VpnConnectionManager.instance.state);
        assertTrue(shown(main, R.id.notConnect));
        assertFalse(shown(main, R.id.connected));
    }

    /**
     * When both engines fail with an auth failure, the dialog's cancel button reads Try again, and
     * pressing it connects. When they fail with not connected, the dialog instead offers Change
     * server, which opens the server list for request 256 while staying disconnected.
     */
    @Test
    public void bothEnginesFailingOffersRetryAndServerList() throws Exception {
        MainActivity main = openHome(true);
        VPNLaunchHelper.failNextStart(ConnectionStatus.LEVEL_AUTH_FAILED);
        Ikev2VPNImpl.failNextStart();
        tap(main, R.id.clickView);
        assertTrue(shown(main, R.id.notConnect));
        Dialog failed = latestDialog(R.id.tv_dialog_title, "Connection failed");
        assertEquals("Try again", ((TextView) failed.findViewById(R.id.action_cancel_btn)).getText().toString());
        failed.findViewById(R.id.action_cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failed.isShowing());
        assertTrue(VpnConnectionManager.instance.isConnected());

        // Disconnects the retried connection, so the next tap starts a fresh attempt that can
        // fail.
        tap(main, R.id.clickView);
        VPNLaunchHelper.failNextStart(ConnectionStatus.LEVEL_NOTCONNECTED);
        Ikev2VPNImpl.failNextStart();
        tap(main, R.id.clickView);
        failed = latestDialog(R.id.action_ok_btn, "Change server");
        failed.findViewById(R.id.action_ok_btn).performClick();
        ShadowActivity.IntentForResult list = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ServerListTabActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(256, list.requestCode);
        assertFalse(VpnConnectionManager.instance.isConnected());
    }

    /**
     * Removing the active network and broadcasting the change disconnects at once; after 20
     * seconds of looper time the network error toast appears and home shows not connected.
     */
    @Test
    public void networkLossWhileConnectedShowsErrorAfterTwentySeconds() throws Exception {
        MainActivity main = openHome(true);
        tap(main, R.id.clickView);
        assertTrue(VpnConnectionManager.instance.isConnected());
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnConnectionManager.instance.isConnected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("Network error, please check your connection", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main, R.id.notConnect));
        assertFalse(shown(main, R.id.connected));
    }

    /**
     * With app.start.con.vpn stored before home opens, opening home connects without any tap.
     */
    @Test
    public void connectOnStartSettingConnectsWhenHomeOpens() throws Exception {
        AppContext.put("app.start.con.vpn", true);
        MainActivity main = openHome(true);
        assertTrue(VpnConnectionManager.instance.isConnected());
        assertTrue(shown(main, R.id.connected));
    }

    /**
     * Within a second of home opening, PlaceHolderService is started and posts a VPN-off
     * foreground notification, and it is still running 15 seconds later. After a connect it stops
     * itself within 5 seconds and its notification is gone.
     */
    @Test
    public void vpnOffNotificationShowsUntilConnected() throws Exception {
        MainActivity main = openHome(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServiceController<PlaceHolderService> keeper =
                Robolectric.buildService(PlaceHolderService.class, nextService(PlaceHolderService.class)).create().startCommand(0, 1);
        Notification notice = shadowOf(keeper.get()).getLastForegroundNotification();
        assertEquals("VPN is off", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your network is at risk, connect VPN", notice.extras.getString(Notification.EXTRA_TEXT));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(shadowOf(keeper.get()).isStoppedBySelf());

        tap(main, R.id.clickView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shadowOf(keeper.get()).isStoppedBySelf());
        assertNull(shadowOf(keeper.get()).getLastForegroundNotification());
    }

    /**
     * Of the two stored packages only the installed one is routed, since verifyApp rejects the
     * missing one, and the app's own package is added. The service's notification names the
     * selected server.
     */
    @Test
    public void vpnServiceRoutesChosenAppsAndShowsItsNotification() throws Exception {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "org.example.browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        RuntimeEnvironment.getApplication().getSharedPreferences("app_list_cfg", 0).edit()
                .putStringSet("app_list", new HashSet<>(Arrays.asList("org.example.browser", "org.example.gone"))).commit();
        MainActivity main = openHome(true);
        tap(main, R.id.clickView);
        ServiceController<VPNService> service =
                Robolectric.buildService(VPNService.class, nextService(VPNService.class)).create().startCommand(0, 1);
        List<?> allowed = ReflectionHelpers.getField(HostVpnBuilder.established, "allowedApplications");
        assertEquals(new HashSet<>(Arrays.asList("org.example.browser", main.getPackageName())), new HashSet<>(allowed));
        Notification notice = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("VPN connected", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(ServerManager.instance.getSelected().name, notice.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Both counters first stay at total, which gives a zero reading; then 125000 bytes in and 1000
     * out are added. The expected texts equal 125000×8 = 1,000,000 and 1000×8 = 8,000 bits, so the
     * shown rate covers a one-second interval.
     */
    private static void assertShowsSpeed(MainActivity main, int total) throws InterruptedException {
        TextView down = main.findViewById(R.id.tvSpeedDownload);
        TextView up = main.findViewById(R.id.tvSpeedUpload);
        ShadowTrafficStats.setTotalRxBytes(total);
        ShadowTrafficStats.setTotalTxBytes(total);
        waitUntil(() -> down.getText().toString().equals("\u21930.0 bit/s"));
        ShadowTrafficStats.setTotalRxBytes(total + 125000);
        ShadowTrafficStats.setTotalTxBytes(total + 1000);
        waitUntil(() -> down.getText().toString().equals("\u21931.0 Mbit/s"));
        assertEquals("\u21918.0 Kbit/s", up.getText().toString());
    }

    /**
     * Speed updates on the first home, and after that home is destroyed, on a newly opened one
     * while the VPN stays connected. The second round starts at 300000 so its counters differ from
     * the first.
     */
    @Test
    public void speedShowsTrafficWhileConnectedAlsoOnReopenedHome() throws Exception {
        TrafficMonitor monitor = TrafficMonitor.Holder.INSTANCE;
        // each test is a new process, whose monitor polls from the start
        monitor.handler.post(monitor.pollTask);
        MainActivity main = openHome(true);
        tap(main, R.id.clickView);
        assertShowsSpeed(main, 1000);
        home.destroy();
        assertShowsSpeed(openHome(true), 300000);
    }

    /**
     * Choosing mode 2 stores it at once, and a connect then uses BackupConnector. Picking mode 1
     * while connected asks first and keeps 2 until confirmed; confirming stores 1 and disconnects.
     */
    @Test
    public void connectModeIsStoredAndSwitchingWhileConnectedAsksFirst() throws Exception {
        MainActivity main = openHome(true);
        tap(main, R.id.connect_mode_2);
        assertEquals(2L, (long) AppContext.getLong("vpn.mode", 0));
        tap(main, R.id.clickView);
        assertTrue(VpnConnectionManager.instance.isConnected());
        assertTrue(VpnConnectionManager.instance.activeConnector instanceof BackupConnector);

        tap(main, R.id.connect_mode_1);
        Dialog ask = latestDialog(R.id.tv_dialog_title, "Changing the mode disconnects the VPN. Continue?");
        assertEquals(2L, (long) AppContext.getLong("vpn.mode", 0));
        ask.findViewById(R.id.action_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, (long) AppContext.getLong("vpn.mode", 0));
        assertFalse(VpnConnectionManager.instance.isConnected());
        assertTrue(shown(main, R.id.notConnect));
    }

    /**
     * After home is destroyed, a vpn_state 2 event leaves its views as they were. home is set to
     * null so close does not destroy it a second time.
     */
    @Test
    public void closedHomeNoLongerFollowsVpnState() throws Exception {
        MainActivity main = openHome(true);
        View notConnect = main.findViewById(R.id.notConnect);
        View mode = main.findViewById(R.id.connect_mode_1);
        home.destroy();
        home = null;
        EventTracker.INSTANCE.post("vpn_state", 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, notConnect.getVisibility());
        assertTrue(mode.isEnabled());
    }

    /**
     * Touches the centre of the given star: x is the left padding plus the inner width times (star
     * - 0.5)/5, so star 5 lands at 90% of the inner width. Down and up are sent 50 ms apart at
     * half height.
     */
    private static void touchStar(RatingBar bar, int star) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (star - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /**
     * Opens the report and runs 2 seconds of looper time so its delayed content is in place.
     */
    private static ConnectReportActivity openReport(Intent intent) {
        ConnectReportActivity report = Robolectric.buildActivity(ConnectReportActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return report;
    }

    /**
     * A connect opens ConnectReportActivity with the selected server's name and a rating view.
     * Five stars open the store page for the app's package. A later one-star touch starts nothing,
     * and a reopened report hides the rating view, so the rating is asked for only once.
     */
    @Test
    public void connectionReportHighRatingOpensStoreOnce() throws Exception {
        MainActivity main = openHome(true);
        tap(main, R.id.clickView);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectReportActivity.class.getName(), started.getComponent().getClassName());
        ConnectReportActivity report = openReport(started);
        assertEquals(ServerManager.instance.getSelected().name, ((TextView) report.findViewById(R.id.report_server)).getText().toString());
        assertTrue(shown(report, R.id.rateView));
        touchStar(report.findViewById(R.id.rate_bar), 5);
        Intent store = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + report.getPackageName(), store.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        touchStar(report.findViewById(R.id.rate_bar), 1);
        assertNull(shadowOf(report).getNextStartedActivity());
        assertFalse(shown(openReport(started), R.id.rateView));
    }

    /**
     * A two-star rating starts a chooser wrapping an ACTION_SENDTO mail intent, without going
     * through a connect.
     */
    @Test
    public void connectionReportLowRatingOpensEmailChooser() throws Exception {
        settle();
        ConnectReportActivity report = openReport(new Intent(RuntimeEnvironment.getApplication(), ConnectReportActivity.class));
        touchStar(report.findViewById(R.id.rate_bar), 2);
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@feedback.example", email.getDataString());
    }

    private static BackendServer backendWithLocation(String city, String country) throws Exception {
        File dir = Files.createTempDirectory("backend").toFile();
        Files.copy(new File(BackendServer.DEFAULT_DATA_DIR, "servers.json").toPath(), new File(dir, "servers.json").toPath());
        setLocation(dir, city, country);
        BackendServer server = new BackendServer(dir);
        server.start();
        return server;
    }

    private static void setLocation(File dir, String city, String country) throws Exception {
        Files.write(new File(dir, "locations.json").toPath(), ("{\"127.0.0.1\": {\"loc\": \"1.5,2.5\", \"city\": \"" + city
                + "\", \"region\": \"\", \"country\": \"" + country + "\", \"country_name\": \"" + country
                + "\", \"org\": \"\", \"postal\": \"\"}}").getBytes());
    }

    /**
     * Home shows the lookup's IP and place, and both the connect tap and the disconnect tap
     * trigger a new lookup, seen as the place changing. Afterwards the menu opens
     * LocationActivity, whose web view has loaded data.
     */
    @Test
    public void whatsMyIpRefreshesOnConnectAndDisconnectAndLocationOpens() throws Exception {
        BackendServer lookup = backendWithLocation("Paris", "FR");
        try {
            // Points the app's IP lookup at the local backend before home opens and starts its
            // first lookup.
            AppConstants.ipLookupUrl = lookup.ipLookupUrl();
            MainActivity main = openHome(true);
            TextView place = main.findViewById(R.id.tv_ip_location);
            waitUntil(() -> place.getText().toString().equals("Paris, FR"));
            assertEquals("127.0.0.1", ((TextView) main.findViewById(R.id.tv_ip)).getText().toString());
            setLocation(lookup.dataDir, "Tokyo", "JP");
            tap(main, R.id.clickView);
            waitUntil(() -> place.getText().toString().equals("Tokyo, JP"));
            setLocation(lookup.dataDir, "Oslo", "NO");
            tap(main, R.id.clickView);
            waitUntil(() -> place.getText().toString().equals("Oslo, NO"));
        } finally {
            lookup.stop();
        }
        shadowOf(home.get()).clickMenuItem(R.id.location_item);
        Intent location = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), location.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(LocationActivity.class, location).setup().get().findViewById(R.id.web_view);
        assertNotNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }

    @Test
    public void blockedRegionFoundInBackgroundTurnsServiceOffAndConnectOffersExit() throws Exception {
        settle();
        BackendServer lookup = backendWithLocation("Beijing", "CN");
        try {
            // the host routes the app's client to this backend, as HostApp does at start
            AppContext.client = AppContext.client.newBuilder().proxySelector(ProxySelector.getDefault()).build();
            // Clears the loaded mark so the monitor run performs a fresh location lookup.
            LocationLoader.SingletonHolder.instance.loaded = false;
            // Runs one monitor pass on the manager's own scheduler; the region check turns
            // serviceEnabled off and stores the country CN.
            VpnConnectionManager.instance.scheduler.execute(new MonitorTask(VpnConnectionManager.instance));
            waitUntil(() -> !VpnConnectionManager.instance.serviceEnabled);
        } finally {
            lookup.stop();
        }
        assertEquals("CN", AppContext.getString("app.local.country", null));
        MainActivity main = openHome(true);
        // Once the service is turned off, a connect tap stays disconnected and offers to exit, and
        // confirming finishes home.
        tap(main, R.id.clickView);
        assertFalse(VpnConnectionManager.instance.isConnected());
        Dialog exit = latestDialog(R.id.tv_dialog_title, "VPN service is not available in your region. Exit?");
        exit.findViewById(R.id.action_ok_btn).performClick();
        assertTrue(main.isFinishing());
    }
}
