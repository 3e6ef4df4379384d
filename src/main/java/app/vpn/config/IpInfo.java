/*
 * IP geolocation fields: address, coordinates, city, region, country, organisation and postal
 * code.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

public class IpInfo implements IMembers {

    public String ip;
    public String loc;
    public String city;
    public String region;
    public String country;
    public String org;
    public String postal;

    /**
     * Builds a flag image URL by putting the country value into a fixed path template.
     */
    @Deprecated
    public String getCountryFlag() {
        return String.format("https://raw.githubusercontent.com/example-dev/app_res/master/flags/%s.png", country);
    }
}
