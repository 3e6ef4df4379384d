/*
 * Holds one serializable lookup result (city, region, long and short country names, IP and a
 * result flag) behind plain accessors, and converts itself into the LocalData2 shape for code that
 * works with that class.
 */
package com.dradatro.app.anyvpn.data;

import java.io.Serializable;
import java.util.TimeZone;

public final class LocalData implements Serializable {
    public static final long serialVersionUID = 1L;

    private String city;

    private String country_long;
    private String country_short;
    private String ip;
    private String region;
    private boolean result;

    public String getCity() {
        return city;
    }

    public String getCountry_long() {
        return country_long;
    }

    public String getCountry_short() {
        return country_short;
    }

    public String getIp() {
        return ip;
    }

    public String getRegion() {
        return region;
    }

    public boolean isResult() {
        return result;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry_long(String country_long) {
        this.country_long = country_long;
    }

    public void setCountry_short(String country_short) {
        this.country_short = country_short;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Copies only the long country name, region, city and IP. country_short and result are
     * dropped, and every other LocalData2 field stays null. timeZone is not taken from the lookup
     * but from the device's default zone at call time, so two calls made on either side of a zone
     * change can differ.
     */
    public LocalData2 toLocalData2() {
        LocalData2 data = new LocalData2();
        data.setCountryName(this.country_long);
        data.setRegionName(this.region);
        data.setCityName(this.city);
        data.setIpAddress(this.ip);
        data.setTimeZone(TimeZone.getDefault().getID());
        return data;
    }
}
