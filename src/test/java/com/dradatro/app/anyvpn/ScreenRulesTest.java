/*
 * Robolectric tests that check single rules of screens and helpers under HostApp: the update
 * prompt MainActivity builds from a stored version description, the formatting of traffic rates
 * and byte counts, the cutting of location coordinates, the saving of a tapped connect mode and
 * the UDP rule of a protocol config. The update test keeps one MainActivity alive and cycles it
 * through pause and resume after each change to the stored values, expecting every resume to
 * re-read them and to show, keep or replace its dialog. The other tests build their objects
 * directly and share only the preference store.
 */
package com.dradatro.app.anyvpn;

import android.app.Application;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.data.LocationInfo;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import app.ui.callbacks.PurchaseModeListener;
import app.ui.helpers.DialogHelper;
import app.vpn.config.IpInfo;
import app.vpn.config.ProtocolConfig;
import app.vpn.core.TrafficMonitor;
import common.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ScreenRulesTest {
    /**
     * The application Robolectric built for this test (HostApp, per the annotation), used as the
     * context for the "app_vpn2" preference store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores the JSON version description the update prompt reads, with ver set versionAhead above
     * the installed version code. For example, with version code 10, storeUpdate(1, 1) stores ver
     * 11 and type 1, which the test expects to be a forced prompt; type 0 is the once-a-day
     * prompt, and versionAhead 0 means no newer version.
     */
    private void storeUpdate(int versionAhead, int type) {
        AppContext.putValue(app, "app_vpn2", "version_description", "{\"ver\":" + (AppContext.getVersionCode() + versionAhead)
                + ",\"title\":\"Update\",\"message\":\"m\",\"type\":" + type + "}");
    }

    /**
     * Pausing and then resuming runs the activity's resume path again, and idling the main looper
     * lets its posted work finish before the dialog field is read; that field holds whichever
     * dialog the activity made last.
     */
    private static DialogHelper resume(ActivityController<MainActivity> main) {
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get().dialog;
    }

    @Test
    public void updatePromptForcedDailyOrNone() throws Exception {
        // A forced update shows only the OK button and ignores back. Each resume builds a new
        // dialog, and no next-prompt time is stored, so it keeps coming back.
        storeUpdate(1, 1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        DialogHelper forced = main.get().dialog;
        assertTrue(forced.isShowing());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.action_ok_btn).getVisibility());
        assertFalse(forced.findViewById(R.id.action_cancel_btn).isShown());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        DialogHelper again = resume(main);
        assertNotSame(forced, again);
        assertTrue(again.isShowing());
        assertEquals(0L, (long) AppContext.getValue(app, "app_vpn2", "popup_new_version_time", 0L));

        // Showing the daily prompt stores a next time one day (86 400 000 ms) ahead, checked with
        // one minute of slack. After cancel, the next resume keeps the same dialog object, so no
        // new prompt is made before that time. Moving the time 1 ms into the past brings the
        // prompt back.
        storeUpdate(1, 0);
        DialogHelper daily = resume(main);
        assertTrue(daily.isShowing());
        long nextTime = AppContext.getValue(app, "app_vpn2", "popup_new_version_time", 0L);
        assertTrue(Math.abs(nextTime - System.currentTimeMillis() - 86400000L) < 60000L);
        daily.findViewById(R.id.action_cancel_btn).performClick();
        assertFalse(daily.isShowing());
        assertSame(daily, resume(main));
        AppContext.putValue(app, "app_vpn2", "popup_new_version_time", System.currentTimeMillis() - 1);
        assertTrue(resume(main).isShowing());

        // With ver equal to the installed version there is nothing newer, so the prompt is not
        // showing.
        storeUpdate(0, 1);
        DialogHelper last = resume(main);
        assertFalse(last.isShowing());
        main.pause().stop().destroy();
    }

    @Test
    public void formatTrafficUnits() {
        Resources res = app.getResources();
        assertEquals("0.0 bit/s", TrafficMonitor.formatTraffic(0, true, res));
        assertEquals("992.0 bit/s", TrafficMonitor.formatTraffic(124, true, res));
        assertEquals("1.0 Kbit/s", TrafficMonitor.formatTraffic(125, true, res));
        assertEquals("1.0 Mbit/s", TrafficMonitor.formatTraffic(125_000, true, res));
        assertEquals("1.5 Mbit/s", TrafficMonitor.formatTraffic(187_500, true, res));
        assertEquals("1.0 Gbit/s", TrafficMonitor.formatTraffic(125_000_000, true, res));
        assertEquals("1000.0 Gbit/s", TrafficMonitor.formatTraffic(125_000_000_000L, true, res));

        // Counts (false) use binary steps of 1024 and show whole numbers below one KB: 1023 B,
        // then 1024 gives 1.0 KB and 1536 gives 1.5 KB. GB is the top unit, so 2^40 gives 1024.0
        // GB.
        assertEquals("0 B", TrafficMonitor.formatTraffic(0, false, res));
        assertEquals("1023 B", TrafficMonitor.formatTraffic(1023, false, res));
        assertEquals("1.0 KB", TrafficMonitor.formatTraffic(1024, false, res));
        assertEquals("1.5 KB", TrafficMonitor.formatTraffic(1536, false, res));
        assertEquals("1.0 MB", TrafficMonitor.formatTraffic(1L << 20, false, res));
        assertEquals("1.0 GB", TrafficMonitor.formatTraffic(1L << 30, false, res));
        assertEquals("1024.0 GB", TrafficMonitor.formatTraffic(1L << 40, false, res));
    }

    @Test
    public void locationTransformTruncates() {
        IpInfo ip = new IpInfo();
        ip.country = "US";
        ip.loc = "37.386051,-122.08385";
        LocationInfo info = LocationInfo.transform(ip);
        assertEquals("37.3860", info.getLatitude());
        assertEquals("-122.0838", info.getLongitude());
        assertEquals("US", info.getCountry());
        assertEquals("US", info.getCountryCode());

        // Parts with no more than four decimals come back as written, so "-74" gains no padding.
        ip.loc = "40.7128,-74";
        info = LocationInfo.transform(ip);
        assertEquals("40.7128", info.getLatitude());
        assertEquals("-74", info.getLongitude());
    }

    @Test
    public void purchaseModeRowSavesTheTappedMode() {
        // Built with a null attribute set. Clicking the second mode button marks it selected and
        // stores 2 under "vpn.mode" in the shared store.
        PurchaseConnectModeView row = new PurchaseConnectModeView(app, null);
        row.setOnModeSelection(new PurchaseModeListener());
        row.connectMode2.performClick();
        assertTrue(row.connectMode2.isSelected());
        assertEquals(2L, (long) AppContext.getLong("vpn.mode", 0));
    }

    @Test
    public void protocolIsUdpUnlessTypeOne() {
        // isUdp is true by default and false only for type "1"; an empty type and "tcp" both still
        // count as UDP.
        ProtocolConfig config = new ProtocolConfig();
        assertTrue(config.isUdp());
        config.type = "1";
        assertFalse(config.isUdp());
        config.type = "";
        assertTrue(config.isUdp());
        config.type = "tcp";
        assertTrue(config.isUdp());
    }
}
