package com.dradatro.app.anyvpn;

import android.content.pm.Signature;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.blinkt.openvpn.core.ProfileManager;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.google.android.gms.ads.StubAdFill;
import com.squareup.picasso.PicassoProvider;

import org.ikev2.android.security.Ikev2Config;
import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.cache.AdCache;
import app.ads.loader2.AdPlacementLoader;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.AppSettings;
import backend.BackendServer;
import shared.main.app.vpn.AppConstants;
import shared.service.vpn.restrictions.RestrictionsMonitor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric does not do: the backend on 127.0.0.1 that the
 * app's URL settings point at, the process name a device gives, the signing certificate an
 * installed package has, and the library providers a device starts before the application.
 * Each test is a new process on a device, so the app's process-wide state starts fresh.
 */
public class HostApp extends VPNApplication {
    /**
     * Started by the first onCreate and reused by every later test, since this static field
     * outlives each application instance.
     */
    public static BackendServer backend;

    @Override
    public void onCreate() {
        if (backend == null) {
            backend = new BackendServer();
            try {
                backend.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Set again on every start, since these static URLs may have been changed by the last
        // test.
        AppConstants.serverListUrls = new String[]{backend.serverListUrl()};
        AppConstants.ipLookupUrl = backend.ipLookupUrl();
        // Statics survive from one test to the next here, so each singleton is put back to the
        // state a fresh process would have.
        VpnConnectionManager manager = VpnConnectionManager.instance;
        manager.connectors = null;
        manager.activeConnector = null;
        manager.listener = null;
        manager.state = 0;
        manager.serverFetching = false;
        manager.serviceEnabled = true;
        ServerManager.instance = new ServerManager();
        AppSettings.selectedServerId = 0;
        AdCache.InstanceHolder.instance.ads.clear();
        AdPlacementLoader.startFlag = AdPlacementLoader.homeFlag = AdPlacementLoader.reportFlag = false;
        AdPlacementLoader.connectFlag = AdPlacementLoader.extraFlag = false;
        OpenAdProvider.adShowing = false;
        RestrictionsMonitor.registered = false;
        StubAdFill.fillNext(null);
        ProfileManager.getInstance(this).profiles.clear();
        Ikev2Config.remoteCa = null;
        try {
            // A tap at the end of the last test may have left ButterKnife's clicks off.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so null is passed as the target.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        VpnConnectionManager.processName = getPackageName();
        // The signature bytes come from this hex string. Code that reads the package's signing
        // certificate then finds one.
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("308201a2")};
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
        super.onCreate();
    }

    /**
     * Runs the main looper while background work (fetching, lookups) goes on, until done holds.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 20 seconds. Each round moves the main looper clock on 100 ms and sleeps
        // 20 ms of real time, so background threads can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more, so a timeout fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    // The start's background fetch has brought the server list.
    public static void settle() throws InterruptedException {
        // Both conditions are needed: the fetch flag clears and the list has at least one server.
        waitUntil(() -> !VpnConnectionManager.instance.serverFetching && !ServerManager.instance.servers.isEmpty());
    }
}
