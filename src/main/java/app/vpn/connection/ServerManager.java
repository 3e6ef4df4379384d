/*
 * Keeps the current server list and chooses a server from it. updateServers rebuilds the set from
 * a server-list response and carries over measured pings. filterByType copies a tier under the
 * set's lock, pickByRegion buckets that copy by region and pro flag, and pickBest chooses among
 * the fastest servers. autoSelect and getSelected store the choice through setSelected.
 */
package app.vpn.connection;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import common.util.AppContext;
import app.vpn.data.AppSettings;
import app.vpn.data.ServerInfo;
import app.vpn.data.ServerListResponse;

/**
 * Holds the server list and chooses servers. AppSettings.selectedServerId holds the selected server
 * id, and 0 means nothing is selected.
 */
public final class ServerManager {

    /**
     * Marker type with no methods. ServerSubscriber casts it to
     * VpnConnectionManager.VpnControllerCallback.
     */
    public interface ConnectCallback {

    }

    public static ServerManager instance = new ServerManager();

    /**
     * Insertion order follows the response order in updateServers. Readers that copy the set lock
     * on it.
     */
    public final LinkedHashSet<ServerInfo> servers = new LinkedHashSet<>();

    /**
     * Set while a ServerSubscriber subscription is active and cleared when it errors or completes.
     */
    public boolean connecting = false;
    /**
     * Last non-null response given to updateServers.
     */
    public ServerListResponse selected;
    public Map<String, String> properties;

    /**
     * Sorts the caller's list in place by ascending ping, ignoring sort failures. It keeps servers
     * within 20% of the fastest: a fastest ping of 100 keeps pings up to 120. If the fastest ping
     * is negative (-1 marks unmeasured), every server is kept. It then keeps those sharing the
     * lowest osType, shuffles them and returns one. A non-empty list always yields a server,
     * because the first entry passes its own test; an empty list returns null.
     */
    public final ServerInfo pickBest(List<ServerInfo> candidates) {
        try {
            Collections.sort(candidates, new PingComparator());
        } catch (Throwable ignored) {
        }

        // Keep servers whose ping is within 20% of the fastest one
        ArrayList<ServerInfo> fastServers = new ArrayList<>();
        for (ServerInfo server : candidates) {
            if (!(server.pingTime <= candidates.get(0).pingTime * 1.2D)
                    && candidates.get(0).pingTime >= 0L) {
                continue;
            }

            fastServers.add(server);
        }

        if (fastServers.size() > 0) {
            Collections.sort(fastServers, new OsThenPingComparator());
            ArrayList<ServerInfo> sameOsServers = new ArrayList<>();
            for (ServerInfo server : fastServers) {
                if (server.osType == fastServers.get(0).osType) {
                    sameOsServers.add(server);
                }
            }

            Collections.shuffle(sameOsServers);
            ServerInfo best = sameOsServers.get(0);
            best.isUserSelect = false;
            return best;
        }

        return null;
    }

    /**
     * Looks only at the given tier and passes allowPro as false, so pro buckets open only for
     * in-app pro users.
     */
    public final ServerInfo pickByType(int type) {
        return this.pickByRegion(filterByType(type), false);
    }

    /**
     * Acts only when no server is selected (id 0): pro users choose from all servers (type 4),
     * others from free servers (type 2). If nothing is found, setSelected ignores the null and the
     * id stays 0.
     */
    public static void autoSelect(ServerManager manager) {
        if (AppSettings.selectedServerId == 0) {
            manager.setSelected(manager.pickByType(
                    AppSettings.isInappPro() ? 4 : 2)
            );
        }

    }

    /**
     * Splits servers into four buckets by region match and pro flag. It then tries them in order:
     * in-region pro (premium only), in-region free, other-region pro (premium only), other-region
     * free. Because pickBest returns a server for any non-empty bucket, a later bucket is used
     * only when the earlier ones are empty or not allowed. Null or empty input returns null.
     */
    public ServerInfo pickByRegion(List<ServerInfo> servers, boolean allowPro) {
        if (servers == null || servers.isEmpty()) {
            return null;
        }

        ArrayList<ServerInfo> userCountryPro = new ArrayList<>();
        ArrayList<ServerInfo> userCountryFree = new ArrayList<>();
        ArrayList<ServerInfo> otherCountryPro = new ArrayList<>();
        ArrayList<ServerInfo> otherCountryFree = new ArrayList<>();

        // Get user's preferred region from settings
        String region = AppContext.getString("vpn_server_region", "US,CA");

        // An empty region string matches nothing, so every server falls into the other-region
        // buckets.
        if (TextUtils.isEmpty(region)) {
            region = "";
        }

        // Check if user has premium access
        boolean hasPremiumAccess = AppSettings.isInappPro() || allowPro;
        int i;

        // i mirrors hasPremiumAccess as 1 or 0 and gates the pro buckets below.
        if (hasPremiumAccess) {
            i = 1;
        } else {
            i = 0;
        }

        // Categorize servers by region and pro status
        for (ServerInfo server : servers) {
            // Substring match on lower-cased text: with the default "US,CA", a server country of
            // "US" or "ca" counts as in-region.
            boolean isInUserRegion = region.toLowerCase().contains(server.country.toLowerCase());

            if (isInUserRegion) {
                if (server.isPro()) {
                    userCountryPro.add(server);
                } else {
                    userCountryFree.add(server);
                }
            } else {
                // Servers not in user's region
                if (server.isPro()) {
                    otherCountryPro.add(server);
                } else {
                    otherCountryFree.add(server);
                }
            }
        }

        ServerInfo server = null;

        // Priority 1: Pro servers in user's region (if user has premium access)
        if (i != 0 && !userCountryPro.isEmpty()) {
            server = pickBest(userCountryPro);
        }

        // Priority 2: Free servers in user's region (fallback)
        if (server == null) {
            if (!userCountryFree.isEmpty()) {
                server = pickBest(userCountryFree);
            }
        }

        // Priority 3: Pro servers in other regions (if user has premium access)
        if (server == null) {
            if (i != 0  && !otherCountryPro.isEmpty()) {
                server = pickBest(otherCountryPro);
            }
        }
        // Priority 4: Free servers in other regions (final fallback)
        if (server == null) {
            if (!otherCountryFree.isEmpty()) {
                server = pickBest(otherCountryFree);
            }
        }

        return server;
    }

    // 1: VIP servers, 2: free servers, 3: pro non-VIP servers, 4: all servers
    public ArrayList<ServerInfo> filterByType(int type) {
        // Copies under the set's lock so a concurrent updateServers cannot change it
        // mid-iteration. Any type other than 1 to 4 returns an empty list.
        synchronized (this.servers) {
            ArrayList<ServerInfo> list = new ArrayList<ServerInfo>();
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 4) {
                            list.addAll(this.servers);
                        }
                    } else {
                        // Type 3 is pro servers that are not VIP.
                        for (ServerInfo info : this.servers) {
                            if (info.isPro && !info.bVip) {
                                list.add(info);
                            }
                        }
                    }
                } else {
                    // Type 2 is servers that are neither VIP nor pro.
                    for (ServerInfo info : this.servers) {
                        if (!info.bVip && !info.isPro()) {
                            list.add(info);
                        }
                    }
                }
            } else {
                // Type 1 is VIP servers only.
                for (ServerInfo info : this.servers) {
                    if (info.bVip) {
                        list.add(info);
                    }
                }
            }

            return list;
        }
    }

    /**
     * Linear search by id. When no id matches (including id 0), it returns a fallback instead of
     * null: a pro non-VIP pick for in-app pro users, otherwise or if that is null, a free pick.
     * The result may therefore carry a different id.
     */
    public ServerInfo findById(int id) {
        for (ServerInfo server : this.servers) {
            if (server.id == id) {
                return server;
            }
        }

        ServerInfo fallback = null;
        if (AppSettings.isInappPro()) {
            fallback = this.pickByType(3);
        }

        return fallback != null ? fallback : this.pickByType(2);
    }

    /**
     * Resolves the stored id, then downgrades to a free pick when the server is pro and the user
     * is not in-app pro, or when it is VIP and VIP is not active. A first-time resolution (id 0)
     * is saved as the selection.
     */
    public ServerInfo getSelected() {
        int selectedId = AppSettings.selectedServerId;
        ServerInfo selected = findById(selectedId);

        if (selected != null && selected.isPro && !AppSettings.isInappPro()) {
            selected = this.pickByType(2);
        }

        if (selected != null && selected.bVip && !AppSettings.isVipActive()) {
            selected = this.pickByType(2);
        }

        if (selectedId == 0) {
            this.setSelected(selected);
        }

        return selected;
    }

    /**
     * Null responses are ignored. Regular, VIP and pro entries are merged in that order and parsed
     * one by one, and entries that fail to parse are skipped.
     */
    public void updateServers(ServerListResponse response) {
        if (response == null) {
            return;
        }
        selected = response;

        LinkedHashSet<ServerInfo> parsedServers = new LinkedHashSet<ServerInfo>();
        ArrayList<ServerListResponse.ServerEntry> entries = new ArrayList<ServerListResponse.ServerEntry>();
        List<ServerListResponse.ServerEntry> servers = response.getServers();
        List<ServerListResponse.ServerEntry> vipServers = response.getVip_servers();
        List<ServerListResponse.ServerEntry> proServers = response.getPro_servers();

        if (servers != null && servers.size() > 0) {
            entries.addAll(servers);
        }
        if (vipServers != null && vipServers.size() > 0) {
            entries.addAll(vipServers);
        }
        if (proServers != null && proServers.size() > 0) {
            entries.addAll(proServers);
        }

        for (ServerListResponse.ServerEntry entry : entries) {
            try {
                ServerInfo parsed = ServerInfo.parse(entry);
                // findById can return a fallback server, so the id is compared again before
                // copying its ping. New servers get -1, which makes pickBest treat the list as
                // unmeasured.
                ServerInfo byId = findById(parsed.id);
                if (byId != null && byId.id == parsed.id) {
                    parsed.pingTime = byId.pingTime;
                } else {
                    parsed.pingTime = -1L;
                }

                parsedServers.add(parsed);
            } catch (Throwable ignored) {
            }
        }

        synchronized (this.servers) {
            // The set is replaced only when at least one entry parsed, so an empty or fully
            // failing response keeps the old servers.
            if (!parsedServers.isEmpty()) {
                this.servers.clear();
                this.servers.addAll(parsedServers);
            }

        }
    }

    /**
     * The first pick at start, from the servers at hand; the cached list is applied after it.
     */
    public void loadServers() {
        autoSelect(this);
    }

    /**
     * A null argument leaves the stored id unchanged.
     */
    public void setSelected(ServerInfo selectedServer) {
        if (selectedServer == null) {
            return;
        }

        AppSettings.selectedServerId = selectedServer.getId();
    }

    /**
     * Orders by ascending osType, then ascending ping within the same osType. pickBest uses it so
     * the lowest osType group comes first.
     */
    public class OsThenPingComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            int firstOsType = ((ServerInfo) first).osType;
            int secondOsType = ((ServerInfo) second).osType;
            if (firstOsType <= secondOsType) {
                if (firstOsType == secondOsType) {
                    long firstPing = ((ServerInfo) first).pingTime;
                    long secondPing = ((ServerInfo) second).pingTime;
                    if (firstPing > secondPing) {
                        return 1;
                    }

                    if (firstPing == secondPing) {
                        return 0;
                    }
                }

                return -1;
            } else {
                return 1;
            }
        }
    }

    /**
     * Orders by ascending ping, so a -1 (unmeasured) sorts before any measured server.
     */
    public class PingComparator implements Comparator {

        @Override
        public int compare(Object first, Object second) {
            long firstPing = ((ServerInfo) first).pingTime;
            long secondPing = ((ServerInfo) second).pingTime;
            return firstPing > secondPing ? 1 : (firstPing == secondPing ? 0 : -1);
        }
    }

}
