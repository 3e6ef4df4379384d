/*
 * Robolectric tests that fix the VPN app's rules for choosing servers, loading the server list,
 * reporting network changes, routing apps and picking a connection engine, each by building
 * inputs, calling the app class and asserting the exact result. Server tests either build
 * ServerInfo values with server() and list(), or read those ServerManager.instance loaded through
 * loaded() after settle(). The loader test talks to the local backend HostApp holds. Several tests
 * change shared static state (AppContext keys, AppSettings flags and selectedServerId,
 * BlackListLoader.blackList, VpnConnectionManager.instance.listener), and each sets the values its
 * assertions depend on first.
 */
package com.dradatro.app.anyvpn;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Looper;

import com.blinkt.openvpn.core.ConnectionStatus;
import com.blinkt.openvpn.core.VPNLaunchHelper;

import org.ikev2.android.logic.Ikev2VPNImpl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.core.BlackListLoader;
import app.vpn.core.ConnectivityReceiver;
import app.vpn.core.NetworkChangeListener;
import app.vpn.core.VpnAppRouter;
import app.vpn.data.AppSettings;
import app.vpn.data.ServerDataTask;
import app.vpn.data.ServerInfo;
import app.vpn.data.ServerListResponse;
import common.util.AppContext;
import io.reactivex.Observable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static com.dradatro.app.anyvpn.HostApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs with HostApp as the application and with the shadow class ConnectJobsTest
 * declares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = ConnectJobsTest.HostVpnBuilder.class)
public class VpnRulesTest {

    /**
     * The ip joins all four fields, so ("US", 50, 1, false) gives "US501false", and the id is that
     * string's hashCode; servers built from equal fields therefore get equal ips.
     */
    private static ServerInfo server(String country, long ping, int osType, boolean pro) {
        ServerInfo server = new ServerInfo();
        server.country = country;
        server.pingTime = ping;
        server.osType = osType;
        server.isPro = pro;
        server.ip = country + ping + osType + pro;
        server.id = server.ip.hashCode();
        return server;
    }

    private static List<ServerInfo> list(ServerInfo... servers) {
        return new ArrayList<>(Arrays.asList(servers));
    }

    /**
     * Searches the servers filterByType(4) returns on ServerManager.instance by alisa_name, and
     * fails the test with the alias as message when none matches; tests call settle() before using
     * it.
     */
    private static ServerInfo loaded(String alias) {
        for (ServerInfo server : ServerManager.instance.filterByType(4)) {
            if (server.alisa_name.equals(alias)) {
                return server;
            }
        }
        throw new AssertionError(alias);
    }

    @Test
    public void pickByRegionPrefersTheUsersRegionThenFreeAndProOnlyWithPremium() {
        ServerManager manager = new ServerManager();
        ServerInfo usFree = server("US", 50, 1, false), usPro = server("US", 40, 1, true);
        ServerInfo deFree = server("DE", 10, 1, false), dePro = server("DE", 5, 1, true);
        // Before any region is put, the US pair wins over the DE pair despite DE's lower pings,
        // and the boolean picks free (false) or pro (true) within that region.
        assertSame(usFree, manager.pickByRegion(list(usFree, usPro, deFree, dePro), false));
        assertSame(usPro, manager.pickByRegion(list(usFree, usPro, deFree, dePro), true));
        // With no US server the DE ones are still chosen, so the region is a preference, not a
        // filter.
        assertSame(deFree, manager.pickByRegion(list(deFree, dePro), false));
        assertSame(dePro, manager.pickByRegion(list(deFree, dePro), true));
        // Putting region DE moves the choice to the DE pair.
        AppContext.put("vpn_server_region", "DE");
        assertSame(deFree, manager.pickByRegion(list(usFree, usPro, deFree, dePro), false));
        // The in-app pro flag counts as premium even though false is passed, so dePro is returned.
        AppSettings.setInappPro(true);
        assertSame(dePro, manager.pickByRegion(list(usFree, usPro, deFree, dePro), false));
        // An empty list yields null rather than an exception.
        assertNull(manager.pickByRegion(list(), true));
    }

    @Test
    public void pickBestKeepsThePingBandThenTheLowestOsType() {
        ServerManager manager = new ServerManager();
        ServerInfo fast = server("US", 100, 2, false), near = server("US", 115, 1, false), slow = server("US", 125, 0, false);
        near.isUserSelect = true;
        // The lowest ping is 100; near at 115 stays in the band and beats fast by its lower osType
        // 1, while slow at 125 with osType 0 is left out. So the band reaches at least 15 but less
        // than 25 above the lowest ping, and pickBest also clears isUserSelect on the server it
        // returns.
        assertSame(near, manager.pickBest(list(slow, fast, near)));
        assertFalse(near.isUserSelect);
        // A ping of -1 is not treated as fastest: the unprobed server loses to one at 900.
        ServerInfo unprobed = server("US", -1, 3, false), far = server("US", 900, 1, false);
        assertSame(far, manager.pickBest(list(unprobed, far)));
    }

    @Test
    public void findByIdFallsBackAndGetSelectedDemotesWhatTheUserLacks() throws Exception {
        settle();
        ServerManager manager = ServerManager.instance;
        // An unknown id falls back to a US server that is neither pro nor VIP; with in-app pro on,
        // the same id gives the loaded Dallas-Pro instead.
        ServerInfo fallback = manager.findById(12345);
        assertEquals("US", fallback.country);
        assertFalse(fallback.isPro || fallback.bVip);
        AppSettings.setInappPro(true);
        assertSame(loaded("Dallas-Pro"), manager.findById(12345));
        AppSettings.setInappPro(false);

        // For a user without premium, a selected pro or VIP server is swapped for another one in
        // the returned value, yet selectedServerId is left at the VIP server's id.
        AppSettings.selectedServerId = loaded("Dallas-Pro").id;
        assertFalse(manager.getSelected().isPro);
        AppSettings.selectedServerId = loaded("Singapore-VIP").id;
        assertFalse(manager.getSelected().bVip);
        assertEquals(loaded("Singapore-VIP").id, AppSettings.selectedServerId);
        // With no selection (0), getSelected picks a US server and stores its id as the selection.
        AppSettings.selectedServerId = 0;
        ServerInfo picked = manager.getSelected();
        assertEquals("US", picked.country);
        assertEquals(picked.id, AppSettings.selectedServerId);
    }

    @Test
    public void parseBuildsTheServerAndUpdateSkipsBadEntriesKeepingPings() throws Exception {
        ServerListResponse.ServerEntry entry = new ServerListResponse.ServerEntry();
        entry.country = "JP";
        entry.country_name = "Japan";
        entry.alisa_name = "Tokyo-1";
        entry.group_name = "JP";
        entry.host = "127.0.0.5";
        entry.tcpPorts = new ArrayList<>(Collections.singletonList("443"));
        entry.udpPorts = new ArrayList<>();
        entry.load = 55;
        entry.isVip = true;
        // parse names the server as country_name, a space and alisa_name ("Japan Tokyo-1"), takes
        // host as ip and its hashCode as id, turns the empty UDP port list into null, and maps
        // isVip to bVip while leaving isPro false.
        ServerInfo parsed = ServerInfo.parse(entry);
        assertEquals("Japan Tokyo-1", parsed.name);
        assertEquals("127.0.0.5", parsed.ip);
        assertEquals("127.0.0.5".hashCode(), parsed.id);
        assertArrayEquals(new String[]{"443"}, parsed.tcpPorts);
        assertNull(parsed.udpPorts);
        assertNull(parsed.ikevPorts);
        assertTrue(parsed.bVip && !parsed.isPro);
        assertEquals(55, parsed.load);

        settle();
        // A ping of 77 is set on the loaded Tokyo-1 so the refresh below can show it is kept.
        loaded("Tokyo-1").pingTime = 77;
        ServerListResponse response = new ServerListResponse();
        // The second entry is blank, so updateServers drops it; the list becomes just Tokyo-1,
        // which keeps its ping of 77.
        response.servers = Arrays.asList(entry, new ServerListResponse.ServerEntry());
        ServerManager.instance.updateServers(response);
        assertEquals(1, ServerManager.instance.servers.size());
        assertEquals(77, loaded("Tokyo-1").pingTime);
        // A response with no servers leaves the current list as it was instead of clearing it.
        ServerManager.instance.updateServers(new ServerListResponse());
        assertEquals(1, ServerManager.instance.servers.size());
    }

    @Test
    public void serverDataTaskMovesToTheNextUrlAndFailsWhenNoneAnswers() {
        String missing = HostApp.backend.baseUrl() + "/missing";
        // ServerDataTask tries the URLs in order: the missing path fails and the second one
        // returns the backend list of 5 servers and 2 pro_servers.
        ServerListResponse response = Observable.create(new ServerDataTask(
                new String[]{missing, HostApp.backend.serverListUrl()})).blockingFirst();
        assertEquals(5, response.servers.size());
        assertEquals(2, response.pro_servers.size());
        // When every URL fails the task errors with "cannot pull data !!", and an empty URL array
        // is rejected with IllegalArgumentException.
        Observable.create(new ServerDataTask(new String[]{missing, missing})).test()
                .assertNoValues().assertErrorMessage("cannot pull data !!");
        Observable.create(new ServerDataTask(new String[0])).test()
                .assertNoValues().assertError(IllegalArgumentException.class);
    }

    @Test
    public void connectivityReceiverCountsOnlyWifiOrMobile() {
        Context context = RuntimeEnvironment.getApplication();
        List<Boolean> reports = new ArrayList<>();
        ConnectivityReceiver receiver = new ConnectivityReceiver(new NetworkChangeListener() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void networkChange(boolean network) {
                reports.add(network);
            }
        });
        ShadowConnectivityManager manager = shadowOf(context.getSystemService(ConnectivityManager.class));
        NetworkInfo wifiUp = network(ConnectivityManager.TYPE_WIFI, true), wifiDown = network(ConnectivityManager.TYPE_WIFI, false);
        NetworkInfo mobileUp = network(ConnectivityManager.TYPE_MOBILE, true), mobileDown = network(ConnectivityManager.TYPE_MOBILE, false);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        // With wifi active and up, the first report is true.
        manager.setActiveNetworkInfo(wifiUp);
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiUp);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileDown);
        receiver.onReceive(context, change);
        // An active VPN network does not decide by itself: with wifi and mobile both down the
        // report is false, and once mobile comes up it is true.
        manager.setActiveNetworkInfo(network(ConnectivityManager.TYPE_VPN, true));
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiDown);
        receiver.onReceive(context, change);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobileUp);
        receiver.onReceive(context, change);
        // A disconnected active network reports false even though the stored mobile info is still
        // up, and a null active network reports false too.
        manager.setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, false));
        receiver.onReceive(context, change);
        manager.setActiveNetworkInfo(null);
        receiver.onReceive(context, change);
        assertEquals(Arrays.asList(true, false, true, false, false), reports);
    }

    private static NetworkInfo network(int type, boolean up) {
        // The detailed and plain states agree, both connected when up, with subtype 0 and the
        // network marked available.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static Object routed(VpnService service, String list) {
        // The router runs on a fresh Builder, and one of the lists in the builder's private
        // VpnConfig is read by reflection; null means no app was added to that list.
        VpnService.Builder builder = service.new Builder();
        new VpnAppRouter("test").applyAppRouting(service, builder);
        return ReflectionHelpers.getField(ReflectionHelpers.getField(builder, "mConfig"), list);
    }

    @Test
    public void appRouterAllowsChosenAppsOrDeniesBlacklistedOnes() {
        VpnService service = Robolectric.setupService(VpnService.class);
        for (String name : new String[]{"org.example.ads", "org.example.chat", "org.example.web"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = name;
            shadowOf(service.getPackageManager()).installPackage(app);
        }
        // The ads package goes on the shared blacklist, and the finally block removes it again so
        // the list is as before for other tests.
        BlackListLoader.blackList.add("org.example.ads");
        try {
            // With only a black list saved, disallowedApplications gets the shared blacklist plus
            // the saved chat app; the saved but uninstalled gone package is left out, and the
            // router adds nothing to BlackListLoader.blackList itself.
            service.getSharedPreferences("app_list_cfg", 0).edit()
                    .putStringSet("app_black_list", new HashSet<>(Arrays.asList("org.example.chat", "org.example.gone"))).commit();
            assertEquals(new HashSet<>(Arrays.asList("org.example.ads", "org.example.chat")),
                    new HashSet<>((List<?>) routed(service, "disallowedApplications")));
            assertTrue(BlackListLoader.blackList.equals(Collections.singleton("org.example.ads")));
            assertNull(routed(service, "allowedApplications"));

            // Once an app_list is saved, allowing takes over even though the black list is still
            // stored: the blacklisted ads and the uninstalled gone are dropped, the service's own
            // package is added, and nothing is disallowed.
            service.getSharedPreferences("app_list_cfg", 0).edit().putStringSet("app_list",
                    new HashSet<>(Arrays.asList("org.example.ads", "org.example.web", "org.example.gone"))).commit();
            assertEquals(new HashSet<>(Arrays.asList("org.example.web", service.getPackageName())),
                    new HashSet<>((List<?>) routed(service, "allowedApplications")));
            assertNull(routed(service, "disallowedApplications"));
        } finally {
            BlackListLoader.blackList.remove("org.example.ads");
        }
    }

    @Test
    public void autoModeFallsBackToIkev2AndFixedModesUseTheirEngine() throws Exception {
        settle();
        VpnConnectionManager manager = VpnConnectionManager.instance;
        List<Integer> states = new ArrayList<>();
        List<Integer> failures = new ArrayList<>();
        // The listener records every state and failure tag so each connect can be checked in
        // order.
        manager.listener = new VpnConnectionManager.StateListener() {
            @Override
            public void onState(int state) {
                states.add(state);
            }

            @Override
            public void onConnectFailed(int tag) {
                failures.add(tag);
            }
        };
        // The server getSelected supplies after settle is used by all four connects.
        ServerInfo server = ServerManager.instance.getSelected();

        VPNLaunchHelper.failNextStart(ConnectionStatus.LEVEL_AUTH_FAILED);
        // In mode 0 a start that fails with auth-failed gives states 2, 3, 1 and leaves
        // connectors[1] active, the same connector mode 2 uses.
        connect(manager, server, 0, states);
        assertEquals(Arrays.asList(2, 3, 1), states);
        assertSame(manager.connectors[1], manager.activeConnector);

        VPNLaunchHelper.failNextStart(ConnectionStatus.LEVEL_AUTH_FAILED);
        // In mode 1 the same failure is not retried on the other connector: the states end at 0
        // and onConnectFailed gets tag 1.
        connect(manager, server, 1, states);
        assertEquals(Arrays.asList(2, 0), states);
        assertEquals(Collections.singletonList(1), failures);

        connect(manager, server, 2, states);
        assertEquals(Arrays.asList(2, 1), states);
        assertSame(manager.connectors[1], manager.activeConnector);
        assertEquals(server.ip, Ikev2VPNImpl.gateway);

        // Mode 3 uses connectors[0] with a UDP profile on the server's first UDP port.
        connect(manager, server, 3, states);
        assertEquals(Arrays.asList(2, 1), states);
        assertSame(manager.connectors[0], manager.activeConnector);
        assertTrue(VPNLaunchHelper.currentProfile.mUseUdp);
        assertEquals(server.udpPorts[0], VPNLaunchHelper.currentProfile.mServerPort);
    }

    private static void connect(VpnConnectionManager manager, ServerInfo server, int mode, List<Integer> states) {
        // The connection is stopped and the main looper drained before states is cleared, so
        // events from the previous connect are not recorded. After connect the looper is drained
        // again so work queued on it has run before the caller asserts.
        manager.stopConnection(true);
        shadowOf(Looper.getMainLooper()).idle();
        states.clear();
        AppContext.put("vpn.mode", mode);
        manager.connect(server);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
