/*
 * Plain serializable record of location and network details for an IP address, with one getter and
 * one setter per field and no validation. A field that was never set stays null. getIcon is the
 * only method that computes anything: it builds a flag image address from a code the caller
 * supplies.
 */
package com.dradatro.app.anyvpn.data;

import java.io.Serializable;

public final class LocalData2 implements Serializable {
    public static final long serialVersionUID = 1L;

    /**
     * Every field is a String, so each value keeps the exact text it was set with; nothing is
     * parsed, trimmed or checked.
     */
    private String anonymousProxy;
    private String areaCode;

    private String cityName;
    private String countryName;
    private String domain;
    private String ipAddress;
    private String isp;
    private String mobile;
    private String netSpeed;
    private String position;
    private String proxyType;
    private String regionName;
    /**
     * LocalData.toLocalData2 fills this with the device's default zone ID, not with a value from
     * the IP lookup.
     */
    private String timeZone;
    private String usageType;
    private String zipCode;

    public String getAnonymousProxy() {
        return anonymousProxy;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Ignores this object's fields and puts the given code into a fixed address template, so every
     * instance returns the same result for the same code. String.format writes a null code as the
     * text null and inserts the code unescaped, so it must already be valid inside a path.
     */
    public String getIcon(String code) {
        return String.format("https://raw.githubusercontent.com/example-dev/flag_assets/master/flags/%s.png", code);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getIsp() {
        return isp;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNetSpeed() {
        return netSpeed;
    }

    public String getPosition() {
        return position;
    }

    public String getProxyType() {
        return proxyType;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getUsageType() {
        return usageType;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setAnonymousProxy(String anonymousProxy) {
        this.anonymousProxy = anonymousProxy;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNetSpeed(String netSpeed) {
        this.netSpeed = netSpeed;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
