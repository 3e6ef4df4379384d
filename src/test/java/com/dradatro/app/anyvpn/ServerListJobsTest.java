/*
 * Robolectric tests for the server list and the fetch behind it. They open ServerListTabActivity,
 * find rows in each tab's RecyclerView by their country-name text, tap them, and read the chosen
 * server id from the activity's result. The backend HostApp provides is expected to serve eight
 * servers of type 4 with fixed aliases, country groups and addresses, and HostApp.settle lets the
 * first fetch finish before most tests begin. State passes between the screens through
 * ServerManager.instance, VpnConnectionManager.instance and AppSettings.selectedServerId, so a
 * test sets pings or the selection on those objects before it opens the list. The tall screen
 * qualifier gives the list room to lay out more rows at once, and row lookup only sees rows that
 * are laid out.
 */
package com.dradatro.app.anyvpn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.fast.vpn.R;
import com.blinkt.openvpn.VpnProfile;
import com.blinkt.openvpn.core.ProfileManager;
import com.blinkt.openvpn.core.VPNLaunchHelper;
import com.common.utils.ObjectSerailizeUtils;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

import org.ikev2.android.security.Ikev2Config;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;

import app.vpn.config.VpnConfig;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.AppSettings;
import app.vpn.data.ConfigFetcher;
import app.vpn.data.ServerInfo;
import common.util.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.dradatro.app.anyvpn.HostApp.backend;
import static com.dradatro.app.anyvpn.HostApp.settle;
import static com.dradatro.app.anyvpn.HostApp.waitUntil;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h1400dp")
public class ServerListJobsTest {

    /**
     * Finds a server by its alisa_name among the servers filterByType(4) returns, and fails with
     * the alias as the message if none matches. It returns the shared object itself, so setting
     * pingTime on it changes what the list later ranks.
     */
    private static ServerInfo server(String alias) {
        for (ServerInfo server : ServerManager.instance.filterByType(4)) {
            if (server.alisa_name.equals(alias)) {
                return server;
            }
        }
        throw new AssertionError(alias);
    }

    /**
     * The activity is run through setup, then the main looper is idled so the fragments finish
     * their first posted work before rows are searched.
     */
    private static ServerListTabActivity openList(Intent intent) {
        ServerListTabActivity list = Robolectric.buildActivity(ServerListTabActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static ServerListTabActivity openList() {
        return openList(new Intent(RuntimeEnvironment.getApplication(), ServerListTabActivity.class));
    }

    /**
     * Returns the list of the page whose filter mode equals tab: 0 is the Free tab and 1 the
     * Premium tab, as the first test checks. The cast expects every fragment in the manager to be
     * a ServerListFragment.
     */
    private static RecyclerView servers(ServerListTabActivity list, int tab) {
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (((ServerListFragment) page).getFilterMode() == tab) {
                return ((ServerListFragment) page).lvServerList;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /**
     * Waits until a row whose item_country_name text equals name is attached. Group rows read as a
     * country code with a count, such as "US(2)", and server rows show the alias, such as "New
     * York-1". If several rows match, the last one wins. The one-slot array lets the lambda hand
     * the row back.
     */
    private static View row(RecyclerView servers, String name) throws InterruptedException {
        View[] found = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < servers.getChildCount(); i++) {
                View row = servers.getChildAt(i);
                if (name.equals(((TextView) row.findViewById(R.id.item_country_name)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A pick must finish the list with RESULT_OK. The server id is read from COUNTRY_FLAG_EXTRA,
     * which gives 0 if the extra is absent.
     */
    private static int chosenId(Activity list) {
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent().getIntExtra("COUNTRY_FLAG_EXTRA", 0);
    }

    /**
     * Takes the dialog Robolectric saw shown last and checks that it is still showing and carries
     * the expected title.
     */
    private static Dialog dialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        return dialog;
    }

    @Test
    public void listHasBothTabsGroupsByCountryRefreshesPingsAndExpands() throws Exception {
        // The Free tab groups its five servers into four countries and the Premium tab holds one
        // US server. An item count of 4 means every group is collapsed.
        settle();
        ServerListTabActivity list = openList();
        assertEquals(View.VISIBLE, list.viewPagerTab.getVisibility());
        assertEquals("Free", ((TextView) list.viewPagerTab.getTabAt(0)).getText().toString());
        assertEquals("Premium", ((TextView) list.viewPagerTab.getTabAt(1)).getText().toString());
        RecyclerView free = servers(list, 0);
        for (String group : new String[]{"US(2)", "DE(1)", "JP(1)", "GB(1)"}) {
            row(free, group);
        }
        row(servers(list, 1), "US(1)");
        assertEquals(4, free.getAdapter().getItemCount());

        // Refresh must re-probe the servers until each ping reads "Time delay: Nms" and fetching
        // has stopped.
        shadowOf(list).clickMenuItem(R.id.refresh);
        TextView ping = row(free, "US(2)").findViewById(R.id.item_ping_time);
        waitUntil(() -> ping.getText().toString().matches("Time delay: \\d+ms") && !VpnConnectionManager.instance.serverFetching);

        // Tapping a group toggles it: the first tap adds its two server rows (4 + 2 = 6 items) and
        // the second tap removes them.
        tap(row(free, "US(2)"));
        row(free, "New York-1");
        row(free, "Los Angeles-1");
        assertEquals(6, free.getAdapter().getItemCount());
        tap(row(free, "US(2)"));
        assertEquals(4, free.getAdapter().getItemCount());

        // The hint stays hidden in a newly opened list too, so dismissing it is stored and not
        // only hidden in this view.
        tap(list.findViewById(R.id.btn_get_it));
        assertEquals(View.GONE, list.findViewById(R.id.select_server_msg).getVisibility());
        assertEquals(View.GONE, openList().findViewById(R.id.select_server_msg).getVisibility());
    }

    @Test
    public void pickedServerShowsOnHomeAndTheConnectionMovesToIt() throws Exception {
        settle();
        // A null prepare result makes VpnService.prepare report that no consent is needed, so
        // tapping clickView connects at once.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.clickView));
        assertTrue(VpnConnectionManager.instance.isConnected());
        // The region row opens the list for a result with request code 256, and that same intent
        // is used to build the list.
        tap(main.findViewById(R.id.server_region_layout));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(256, request.requestCode);

        ServerListTabActivity list = openList(request.intent);
        RecyclerView free = servers(list, 0);
        tap(row(free, "DE(1)"));
        tap(row(free, "Frankfurt-1").findViewById(R.id.item_radio_button));
        int chosen = chosenId(list);
        assertEquals(server("Frankfurt-1").id, chosen);

        // Delivering the list's result back to MainActivity must show the picked country, store
        // the id as the selection, and move the live connection to the picked server's address
        // without dropping it.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Germany", ((TextView) main.findViewById(R.id.country_name_text)).getText().toString());
        assertEquals(chosen, AppSettings.selectedServerId);
        assertTrue(VpnConnectionManager.instance.isConnected());
        assertEquals("127.0.0.4", VpnConnectionManager.instance.server.ip);
    }

    @Test
    public void bestOfGroupPoorPingAndProServerForFreeUser() throws Exception {
        settle();
        // The pings are set on the shared server objects before the list is opened, so the list
        // ranks them with these values.
        server("New York-1").pingTime = 300;
        server("Los Angeles-1").pingTime = 100;
        server("Frankfurt-1").pingTime = 1500;

        ServerListTabActivity list = openList();
        // The radio button of a group row picks the group's lowest ping: Los Angeles at 100 beats
        // New York at 300.
        tap(row(servers(list, 0), "US(2)").findViewById(R.id.item_radio_button));
        assertEquals(server("Los Angeles-1").id, chosenId(list));

        list = openList();
        // A ping of 1500 is treated as poor, so the list stays open until the warning is confirmed
        // with OK.
        tap(row(servers(list, 0), "DE(1)").findViewById(R.id.item_radio_button));
        assertFalse(list.isFinishing());
        dialog("This server's network is poor. Use it anyway?").findViewById(R.id.action_ok_btn).performClick();
        assertEquals(server("Frankfurt-1").id, chosenId(list));

        list = openList();
        // A premium server picked by a free user starts SubActivity instead of returning a result.
        tap(list.viewPagerTab.getTabAt(1));
        tap(row(servers(list, 1), "DE(1)").findViewById(R.id.item_radio_button));
        assertFalse(list.isFinishing());
        assertEquals(SubActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshWhileConnectedAsksToDisconnectFromMenuAndSwipe() throws Exception {
        settle();
        // Connect first so that each refresh meets a live connection.
        ShadowVpnService.setPrepareResult(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.clickView));
        ServerListTabActivity list = openList();
        // While connected, refresh from the menu starts no fetch. It asks to disconnect first, and
        // OK disconnects.
        shadowOf(list).clickMenuItem(R.id.refresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnConnectionManager.instance.serverFetching);
        dialog("Disconnect the VPN to refresh servers?").findViewById(R.id.action_ok_btn).performClick();
        assertFalse(VpnConnectionManager.instance.isConnected());

        tap(main.findViewById(R.id.clickView));
        assertTrue(VpnConnectionManager.instance.isConnected());
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipeRefreshLayout);
        // No swipe gesture can be made here, so the listener is read from the layout's private
        // mListener field and called directly. The spinner must stop because the refresh is held
        // back for the same question.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(swipe.isRefreshing());
        dialog("Disconnect the VPN to refresh servers?").findViewById(R.id.action_ok_btn).performClick();
        assertFalse(VpnConnectionManager.instance.isConnected());
    }

    @Test
    public void serversAreFetchedWithDeviceInfoSelectedAndProbed() throws Exception {
        // Here the activity is started before settle, so the first fetch runs with MainActivity
        // already on screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // After the first fetch the selection points at a free server in the US, and the home
        // screen shows that country.
        assertEquals(8, ServerManager.instance.filterByType(4).size());
        ServerInfo selected = ServerManager.instance.findById(AppSettings.selectedServerId);
        assertEquals(selected.id, AppSettings.selectedServerId);
        assertEquals("US", selected.country);
        assertFalse(selected.isPro || selected.bVip);
        assertEquals("United States", ((TextView) main.findViewById(R.id.country_name_text)).getText().toString());
        // The list's cert_url brings the credentials: stored, imported as the OpenVPN profile and for IKEv2.
        String credentials = new String(Files.readAllBytes(new File(backend.dataDir, "credentials.txt").toPath()));
        // Used only for its extractTag helper, which reads tagged values out of the credentials
        // text.
        ConfigFetcher tags = new ConfigFetcher("");
        // The certificate download runs in the background, so the test waits for the IKEv2 remote
        // CA and for the download flag to clear before comparing fields.
        waitUntil(() -> Ikev2Config.remoteCa != null && !VpnConnectionManager.instance.certDownloading);
        assertEquals(tags.extractTag("username", credentials), Ikev2Config.remoteCa.username);
        assertEquals(tags.extractTag("remote_id", credentials), Ikev2Config.remoteCa.remoteId);
        // The fetched config is stored in the private file server_cfg as a serialized object whose
        // class name is VpnConfig.
        try (ObjectInputStream saved = new ObjectInputStream(main.openFileInput("server_cfg"))) {
            assertEquals(VpnConfig.class.getName(), ((ObjectSerailizeUtils.ObjectInfo) saved.readObject()).getCls());
        }
        VpnProfile profile = ProfileManager.getInstance(main).profiles.values().iterator().next();
        assertTrue(profile.mConfig.contains(tags.extractTag("ca", credentials)));
        assertTrue(profile.mConfig.contains(tags.extractTag("static_key", credentials)));

        // Setting the stored region to DE and clearing the selected id to 0 makes the next fetch
        // choose again. The test waits until every server has a ping of at least 0, meaning it has
        // been probed, and until the home screen shows Germany.
        AppContext.put("vpn_server_region", "DE");
        AppSettings.selectedServerId = 0;
        VpnConnectionManager.instance.fetchServers(null);
        waitUntil(() -> ServerManager.instance.filterByType(4).stream().allMatch(s -> s.pingTime >= 0));
        TextView country = main.findViewById(R.id.country_name_text);
        waitUntil(() -> country.getText().toString().equals("Germany"));
        assertEquals("DE", ServerManager.instance.findById(AppSettings.selectedServerId).country);
        settle();
        ShadowVpnService.setPrepareResult(null);
        // Connecting reuses the imported profile object and points it at the selected server's
        // address.
        tap(main.findViewById(R.id.clickView));
        assertTrue(VpnConnectionManager.instance.isConnected());
        assertSame(profile, VPNLaunchHelper.currentProfile);
        assertEquals(ServerManager.instance.findById(AppSettings.selectedServerId).ip, profile.mServerName);
    }
}
