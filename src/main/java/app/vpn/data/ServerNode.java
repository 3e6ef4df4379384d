/*
 * Server entry in the form ServerList builds from a TrojanServer: host, SNI, location, load and a
 * list of port strings. randomPort picks one of those ports at random, with 443 as the fallback.
 */
package app.vpn.data;

import com.common.utils.proguard.IMembers;

import java.util.List;

public class ServerNode implements IMembers {

    private String country;
    private String city;
    private String host;
    private String sni;
    private String alias;
    private String group_name;
    private int load;
    private int osType;
    private List<String> ports;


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

    public List<String> getPorts() {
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

    public void setPorts(List<String> ports) {
        this.ports = ports;
    }

    public void setSni(String sni) {
        this.sni = sni;
    }

    /**
     * Returns a uniformly chosen entry, so ["443", "8443"] gives each about half the time. With no
     * ports, or when the chosen entry is null or not an integer, it returns 443 without trying
     * another entry.
     */
    public int randomPort() {
        int rtn = 443;
        if (ports != null && ports.size() > 0) {
            int index = (int) (Math.random() * ports.size());
            try {
                rtn = Integer.parseInt(ports.get(index));
            } catch (NumberFormatException e) {
            }
        }
        return rtn;
    }
}
