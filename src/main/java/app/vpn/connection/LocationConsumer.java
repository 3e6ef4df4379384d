/*
 * Handles a fetched location result for LocationLoader. It records the country code, turns the
 * service off for China codes, saves the result to a private file and marks the loader as loaded.
 */
package app.vpn.connection;

import android.content.Context;

import com.dradatro.app.anyvpn.data.LocationInfo;

import common.util.AppContext;
import app.vpn.core.ObjectFileWriter;

import io.reactivex.functions.Consumer;

public final class LocationConsumer implements Consumer<LocationInfo> {

    public LocationConsumer(LocationLoader locationLoader) {
        this.owner = locationLoader;
    }

    public final LocationLoader owner;

    @Override
    public final void accept(LocationInfo locationInfo) {
        try {
            String countryCode = locationInfo.getCountryCode();
            // Skips this update while a VPN is connected, because the location then reflects the
            // tunnel exit.
            if (!AppContext.isVpnConnected()) { // 有VPN连接，不更新国家码
                AppContext.put("app.local.country", countryCode);
            }
            String lowerCode = countryCode.toLowerCase();
            // A lower-cased code containing "cn", or equal to "china", sets VpnConnectionManager's
            // serviceEnabled to false.
            if (lowerCode.contains("cn") || lowerCode.equals("china")) {
                VpnConnectionManager.instance.serviceEnabled = false;
            }
            try {
                // A failed write is only printed, so loaded is still set. A throw before this
                // point, such as a null country code, leaves loaded false and lets a later
                // loadLocation retry.
                ObjectFileWriter.writeObjectToStream(AppContext.context.openFileOutput("location_ifno", Context.MODE_PRIVATE), locationInfo, false);
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
            owner.loaded = true;
        } catch (Throwable ignored) {
        }
    }
}
