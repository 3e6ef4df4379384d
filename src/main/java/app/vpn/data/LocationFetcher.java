/*
 * Looks up the device's public location from a public IP geolocation endpoint and returns it as a
 * LocationInfo, through the shared INSTANCE used as a Callable. An unsuccessful response still
 * returns an empty LocationInfo, while network errors and missing JSON keys surface as IOException
 * or JSONException. As a side effect the address from the "query" field is stored under
 * "app_vpn2"/"real_ip_address".
 */
package app.vpn.data;

import android.text.TextUtils;

import common.util.AppContext;

import com.dradatro.app.anyvpn.data.LocationInfo;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.CacheControl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationFetcher implements Callable {

    public static final LocationFetcher INSTANCE = new LocationFetcher();

    @Override
    public final Object call() throws IOException, JSONException {
        LocationInfo info = new LocationInfo();

        Response response = AppContext.client
                .newCall(new Request.Builder()
                        .get()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .url("http://ip-api.com/json")
                        .build())
                .execute();

        if (response != null
                && response.isSuccessful()
                && response.body() != null) {

            String dataJson = new String(response.body().bytes());
            JSONObject jsonObject = new JSONObject(dataJson);
            info.setCountry(jsonObject.getString("country"));
            info.setCountryCode(jsonObject.getString("countryCode"));
            info.setLatitude(jsonObject.getString("lat"));
            info.setLongitude(jsonObject.getString("lon"));

            // Only a non-empty address is stored; otherwise any earlier stored value is kept.
            String ip = jsonObject.getString("query");
            if (!TextUtils.isEmpty(ip)) {
                String[] ipParts = ip.split("\\.");
                if (ipParts != null && ipParts.length > 0) {
                    AppContext.putValue(AppContext.context, "app_vpn2", "real_ip_address", ip);
                }
            }
        }

        return info;
    }

}
