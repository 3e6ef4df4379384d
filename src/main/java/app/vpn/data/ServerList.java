/*
 * Groups server nodes into regular, VIP and pro lists, obtained only through fromRemoteTrojanCfg
 * or as the shared emptyData instance, since the constructor is private. Conversion runs from each
 * RemoteConfig list through fromTrojanServers to fromTrojanServersBean, skipping null entries.
 * randomServer pools all three lists and picks one node uniformly.
 */
package app.vpn.data;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;

public class ServerList implements IMembers {

    private List<ServerNode> servers;
    private List<ServerNode> vip_servers;
    private List<ServerNode> pro_servers;

    private ServerList() {
    }

    /**
     * Its three lists stay null, so its getters return null, unlike a converted instance whose
     * lists are always non-null.
     */
    public static final ServerList emptyData = new ServerList();

    /**
     * config must be non-null; null or empty lists inside it become empty lists.
     */
    public static ServerList fromRemoteTrojanCfg(RemoteConfig config) {
        ServerList data = new ServerList();

        data.servers = fromTrojanServers(config.getServers());
        data.vip_servers = fromTrojanServers(config.getVip_servers());
        data.pro_servers = fromTrojanServers(config.getPro_servers());

        return data;
    }

    private static List<ServerNode> fromTrojanServers(List<RemoteConfig.TrojanServer> servers) {
        if (servers == null || servers.isEmpty()) {
            return new ArrayList<>(0);
        }

        List<ServerNode> nodes = new ArrayList<>(servers.size());
        for (RemoteConfig.TrojanServer server : servers) {
            ServerNode serverNode = fromTrojanServersBean(server);
            if (serverNode != null) {
                nodes.add(serverNode);
            }
        }

        return nodes;
    }

    private static ServerNode fromTrojanServersBean(RemoteConfig.TrojanServer server) {
        if (server == null) return null;

        ServerNode serverNode = new ServerNode();
        serverNode.setAlias(server.getAlias());
        serverNode.setCity(server.getCity());
        serverNode.setCountry(server.getCountry());
        serverNode.setGroup_name(server.getGroup_name());
        serverNode.setHost(server.getHost());
        serverNode.setLoad(server.getLoad());
        serverNode.setOsType(server.getOsType());
        serverNode.setSni(server.getSni());
        serverNode.setPorts(server.getFormatPorts());

        return serverNode;
    }

    public List<ServerNode> getPro_servers() {
        return pro_servers;
    }

    public List<ServerNode> getServers() {
        return servers;
    }

    public List<ServerNode> getVip_servers() {
        return vip_servers;
    }

    public ServerNode randomServer() {
        List<ServerNode> list = new ArrayList<>();

        if (servers != null && !servers.isEmpty()) {
            list.addAll(servers);
        }

        if (vip_servers != null && !vip_servers.isEmpty()) {
            list.addAll(vip_servers);
        }

        if (pro_servers != null && !pro_servers.isEmpty()) {
            list.addAll(pro_servers);
        }

        if (list.size() > 0) {
            // Math.random() is below 1, so the index stays within 0 to size-1; with 3 regular and
            // 2 VIP nodes each of the 5 has a one-in-five chance.
            int random = (int) (Math.random() * list.size());
            return list.get(random);
        }

        // Reached only when all three lists are null or empty, as with emptyData.
        return null;
    }
}
