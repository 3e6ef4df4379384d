/*
 * Data holder for a remote configuration: a certificate URL and version, a few integer settings, a
 * TCP port list, and three server lists (regular, VIP and pro) of the nested TrojanServer type.
 * ServerList.fromRemoteTrojanCfg reads the three lists and turns each TrojanServer into a
 * ServerNode, taking its ports through getFormatPorts. Field, getter and setter names keep the
 * snake_case form of the data.
 */
package app.vpn.data;

import android.text.TextUtils;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RemoteConfig implements IMembers {

    private String cert_url;
    private int cert_ver;
    private int invite_ui;
    private int max_trials;
    private List<Integer> tcp_port;
    private int tip_intervals;
    /**
     * Any of the three server lists may be null; ServerList.fromTrojanServers turns a null or
     * empty list into an empty one.
     */
    private List<TrojanServer> servers;
    private List<TrojanServer> vip_servers;
    private List<TrojanServer> pro_servers;

    public String getCert_url() {
        return cert_url;
    }

    public int getCert_ver() {
        return cert_ver;
    }

    public int getInvite_ui() {
        return invite_ui;
    }

    public int getMax_trials() {
        return max_trials;
    }

    public List<Integer> getTcp_port() {
        return tcp_port;
    }

    public int getTip_intervals() {
        return tip_intervals;
    }

    public List<TrojanServer> getServers() {
        return servers;
    }

    public List<TrojanServer> getVip_servers() {
        return vip_servers;
    }

    public List<TrojanServer> getPro_servers() {
        return pro_servers;
    }

    public void setCert_url(String cert_url) {
        this.cert_url = cert_url;
    }

    public void setCert_ver(int cert_ver) {
        this.cert_ver = cert_ver;
    }

    public void setInvite_ui(int invite_ui) {
        this.invite_ui = invite_ui;
    }

    public void setMax_trials(int max_trials) {
        this.max_trials = max_trials;
    }

    public void setServers(List<TrojanServer> servers) {
        this.servers = servers;
    }

    public void setTcp_port(List<Integer> tcp_port) {
        this.tcp_port = tcp_port;
    }

    public void setTip_intervals(int tip_intervals) {
        this.tip_intervals = tip_intervals;
    }

    public void setVip_servers(List<TrojanServer> vip_servers) {
        this.vip_servers = vip_servers;
    }

    public void setPro_servers(List<TrojanServer> pro_servers) {
        this.pro_servers = pro_servers;
    }

    /**
     * One server entry; its ports arrive as a single string and are split into numbers by
     * getFormatPorts, while the other fields are copied unchanged into a ServerNode.
     */
    public static class TrojanServer implements IMembers {
        private String alias;
        private String country;
        private String city;
        private String host;
        private String sni;
        /**
         * Raw port text of "name:port" pairs, for example "tcp:443, udp:8443"; only getFormatPorts
         * interprets it.
         */
        private String ports;
        private String group_name;
        private int load;
        private int osType;

        public String getAlias() {
            return alias;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getHost() {
            return host;
        }

        public int getLoad() {
            return load;
        }

        public int getOsType() {
            return osType;
        }

        public String getPorts() {
            return ports;
        }

        public String getSni() {
            return sni;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setLoad(int load) {
            this.load = load;
        }

        public void setOsType(int osType) {
            this.osType = osType;
        }

        public void setPorts(String ports) {
            this.ports = ports;
        }

        public void setSni(String sni) {
            this.sni = sni;
        }

        /**
         * Returns the port numbers in order of appearance with the names dropped: "tcp:443,
         * udp:8443" gives ["443", "8443"]. A null or empty string gives an empty list, and so does
         * text with no name:digits pair, because find() never matches.
         */
        public List<String> getFormatPorts() {
            List<String> portList = new ArrayList<>();

            if (!TextUtils.isEmpty(ports)) {
                portList.clear();

                try {
                    // entries look like "name:port", separated by commas
                    Pattern pattern = Pattern.compile("(\\w+)\\:(\\d+)\\s*,?\\s*");
                    Matcher matcher = pattern.matcher(ports);
                    while (matcher.find()) {
                        // Group 2 is the digits after the colon; entries are not deduplicated, so
                        // a port listed twice appears twice.
                        String port = matcher.group(2).trim();
                        portList.add(port);
                    }
                } catch (Exception e) {

                }
            }

            return portList;
        }
    }
}
