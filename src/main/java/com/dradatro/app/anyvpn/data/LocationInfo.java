/*
 * Turns an IpInfo lookup into a serializable location that keeps country and coordinates as
 * strings, and rebuilds an android Location from them on request. transform cuts each coordinate
 * to at most four decimal places; getLocation parses both back to doubles, so both must hold
 * numeric text by then.
 */
package com.dradatro.app.anyvpn.data;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import app.vpn.config.IpInfo;

import java.io.Serializable;

public class LocationInfo implements Serializable {
    private String mCountry;
    private String mCountryCode;
    private String mLatitude;
    private String mLongitude;

    private double getLatitudeDouble() {
        return Double.parseDouble(mLatitude);
    }

    private double getLongitudeDouble() {
        return Double.parseDouble(mLongitude);
    }

    public static LocationInfo transform(IpInfo ipInfo) {
        // Expects loc as "lat,lng"; a value without a comma throws ArrayIndexOutOfBoundsException
        // at latLng[1].
        String[] latLng = ipInfo.loc.split(",");
        String latitude = latLng[0];
        String longitude = latLng[1];
        int pointIndex = latitude.indexOf('.');
        if (pointIndex != -1) {
            int length = latitude.length();
            // Keeps the point plus four digits, with no rounding. For "37.386052" the point is at
            // index 2 and the length 9 exceeds 7, so substring(0, 7) gives "37.3860"; shorter
            // values are left unchanged.
            if (length > pointIndex + 5) {
                latitude = latitude.substring(0, pointIndex + 5);
            }
        }
        pointIndex = longitude.indexOf('.');
        if (pointIndex != -1) {
            int length = longitude.length();
            if (length > pointIndex + 5) {
                longitude = longitude.substring(0, pointIndex + 5);
            }
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setCountry(ipInfo.country);
        // Both country and countryCode receive ipInfo.country, so after transform they hold the
        // same value.
        locationInfo.setCountryCode(ipInfo.country);
        locationInfo.setLatitude(latitude);
        locationInfo.setLongitude(longitude);

        return locationInfo;
    }

    public String getCountry() {
        // Maps null or empty to "", while getCountryCode returns its field exactly as stored.
        if (TextUtils.isEmpty(mCountry)) {
            return "";
        }
        return mCountry;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getLatitude() {
        return mLatitude;
    }

    /**
     * Tagged with the network provider name; Double.parseDouble throws if either coordinate is
     * null or not numeric.
     */
    public Location getLocation() {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(getLatitudeDouble());
        location.setLongitude(getLongitudeDouble());
        return location;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setCountryCode(String countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }
}
