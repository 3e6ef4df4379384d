/*
 * Holds the server list payload as plain public fields that JsonMapper can read and write by name:
 * certificate data plus three lists of ServerEntry, each entry describing one host with its port
 * lists, load and tier flags. Because every field is public, JsonMapper sets and reads them
 * directly instead of through the getters.
 */
package app.vpn.data;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;

/**
 * Server list as the backend sends it (ServerDataTask) and as it is cached in "vpn_cfg". Keys are
 * the field names.
 */
public final class ServerListResponse implements IMembers {

    public String cert_url;
    public int cert_ver;
    /**
     * A key absent from the JSON leaves this list null rather than empty. When JsonMapper reads
     * it, it builds an ArrayList and takes the element class from the declared List<ServerEntry>.
     */
    public List<ServerEntry> servers;
    public List<ServerEntry> vip_servers;
    public List<ServerEntry> pro_servers;

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<ServerEntry> getServers() {
        return servers;
    }

    public List<ServerEntry> getVip_servers() {
        return vip_servers;
    }

    public List<ServerEntry> getPro_servers() {
        return pro_servers;
    }

    public static class ServerEntry implements IMembers {
        public String country;
        public String country_name;
        public String alisa_name;
        public String city;
        public String host;
        /**
         * Ports are kept as strings. The declared ArrayList type matches the ArrayList that
         * JsonMapper builds for collection fields.
         */
        public ArrayList<String> tcpPorts;
        public ArrayList<String> udpPorts;
        public ArrayList<String> ikevPorts;
        public String icon;
        /**
         * When read by JsonMapper, this accepts either a JSON number or a numeric string such as
         * "35".
         */
        public int load;
        public int osType;
        public String group_name;
        public boolean isVip;
        public boolean isPro;

        public String getCountry() {
            return country;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getAlisa_name() {
            return alisa_name;
        }

        public String getCity() {
            return city;
        }

        public String getHost() {
            return host;
        }

        public ArrayList<String> getTcpPorts() {
            return tcpPorts;
        }

        public ArrayList<String> getUdpPorts() {
            return udpPorts;
        }

        public ArrayList<String> getIkevPorts() {
            return ikevPorts;
        }

        public String getIcon() {
            return icon;
        }

        public int getLoad() {
            return load;
        }

        public int getOsType() {
            return osType;
        }

        public String getGroup_name() {
            return group_name;
        }

        public boolean isVip() {
            return isVip;
        }

        public boolean isPro() {
            return isPro;
        }
    }
}
