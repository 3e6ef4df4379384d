/*
 * Mutable model of one server as shown to and chosen by the user, built from a
 * ServerListResponse.ServerEntry by parse. parse copies the entry's fields, turns each non-empty
 * port list into an array, names the server as country name plus alias, and derives id from the
 * host string's hash. Identity rests on ip alone: equals and hashCode ignore every other field, so
 * two entries for one host count as the same server in sets and maps. Ping time, UDP use, user
 * selection and port are not set by parse and are filled through setters.
 */
package app.vpn.data;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class ServerInfo implements IMembers {

    public String country;
    public String node;
    public String name;
    public String ip;
    public String[] tcpPorts;
    public String[] udpPorts;
    public String[] ikevPorts;
    public String icon;
    public String city;
    public String countryName;
    public String alisa_name;
    public int load;
    /**
     * Starts at -1 until setPingTime is called.
     */
    public long pingTime = -1l;
    public int osType;
    public boolean bUdp = false;
    public boolean bVip = false;
    public boolean isPro = false;
    public String group_name;
    public String port;

    public String getAlisa_name() {
        return alisa_name;
    }

    public String getCity() {
        return city;
    }

    public int getLoad() {
        return load;
    }

    public int getOsType() {
        return osType;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountry() {
        return country;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getPort() {
        return port;
    }

    public boolean isUserSelect;

    public String getNode() {
        return node;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getTcpPorts() {
        return tcpPorts;
    }

    public String[] getUdpPorts() {
        return udpPorts;
    }

    public static String getCountryFlagAssetsPath(String countryCode) {
        // Upper-cases the code with a fixed English locale so the result does not vary with the
        // device locale; "us" becomes the asset path ending in "flags/US.webp". A null code throws
        // NullPointerException.
        return String.format(Locale.ENGLISH, "file:///android_asset/flags/%s.webp", countryCode.toUpperCase(Locale.ENGLISH));
    }

    public boolean isPro() {
        return isPro;
    }

    public static ServerInfo parse(ServerListResponse.ServerEntry server) {
        ServerInfo info = new ServerInfo();
        info.country = server.getCountry();
        info.node = server.getAlisa_name();
        // For country name "Japan" and alias "Tokyo 1" the name is "Japan Tokyo 1"; a null part
        // appears as the text "null".
        info.name = server.getCountry_name() + " " + info.node;
        info.ip = server.getHost();

        ArrayList<String> tcpPorts = server.getTcpPorts();
        // A null or empty list leaves the array null rather than zero-length, so readers of the
        // port arrays must check for null.
        if (tcpPorts != null && tcpPorts.size() > 0) {
            info.tcpPorts = new String[tcpPorts.size()];
            tcpPorts.toArray(info.tcpPorts);
        }

        ArrayList<String> udpPorts = server.getUdpPorts();
        if (udpPorts != null && udpPorts.size() > 0) {
            info.udpPorts = new String[udpPorts.size()];
            udpPorts.toArray(info.udpPorts);
        }

        ArrayList<String> ikevPorts = server.getIkevPorts();
        if (ikevPorts != null && ikevPorts.size() > 0) {
            info.ikevPorts = new String[ikevPorts.size()];
            ikevPorts.toArray(info.ikevPorts);
        }

        // The id is the host string's hashCode, so it is stable per host and consistent with
        // equals, though distinct hosts may share an id; info.ip must be non-null here.
        info.id = info.ip.hashCode();
        info.icon = server.getIcon();
        info.load = server.getLoad();
        info.city = server.getCity();
        info.countryName = server.getCountry_name();
        info.bVip = server.isVip();
        info.isPro = server.isPro();
        info.osType = server.getOsType();
        info.alisa_name = server.getAlisa_name();
        info.group_name = server.getGroup_name();

        return info;
    }

    /**
     * The icon value is inserted into the URL as given; getCountryFlagAssetsPath serves local flag
     * assets keyed by country instead.
     */
    @Deprecated
    public String getIconUrl() {
        return String.format("https://cdn.example/vpn_res/icons/icon-%s.png",
                icon);
    }

    public String getCountryFlagAssetsPath() {
        return getCountryFlagAssetsPath(country);
    }

    public int getId() {
        return id;
    }

    /**
     * Filled by parse from the ip hash; setId can override it, and equals does not compare it.
     */
    public int id;

    public String getIp() {
        return ip;
    }

    public long getPingTime() {
        return pingTime;
    }

    public boolean isbUdp() {
        return bUdp;
    }

    public boolean isbVip() {
        return bVip;
    }

    public boolean isUserSelect() {
        return isUserSelect;
    }

    public void setAlisa_name(String alisa_name) {
        this.alisa_name = alisa_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTcpPorts(String[] tcpPorts) {
        this.tcpPorts = tcpPorts;
    }

    public void setUdpPorts(String[] udpPorts) {
        this.udpPorts = udpPorts;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPingTime(long pingTime) {
        this.pingTime = pingTime;
    }

    public void setbUdp(boolean bUdp) {
        this.bUdp = bUdp;
    }

    public void setbVip(boolean bVip) {
        this.bVip = bVip;
    }

    public void setUserSelect(boolean userSelect) {
        isUserSelect = userSelect;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain ServerInfo.
        if (o == null || ServerInfo.class != o.getClass()) return false;
        ServerInfo that = (ServerInfo) o;
        return Objects.equals(ip, that.ip);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ip);
    }
}
