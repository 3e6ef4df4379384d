/*
 * Loads a single app-open ad, keeps it with its load time, and logs each load stage as an
 * analytics event. load does nothing in pro mode, when the provider config is missing or disabled,
 * while a fresh ad is held, or while a load is in progress. The callback stores the ad or clears
 * it, resets loading, and reports "success" or "failed". reportStatus builds the event with
 * timing, region, server IP and a failure label.
 */
package app.ads.open;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.dradatro.app.anyvpn.ads.provider.OpenAdProvider;
import com.dradatro.app.anyvpn.data.LocationInfo;

import app.vpn.analytics.Analytics;
import app.vpn.connection.ServerManager;
import app.vpn.connection.VpnConnectionManager;
import app.vpn.data.AppSettings;
import app.vpn.data.ServerInfo;

import java.util.Calendar;
import java.util.Locale;

public class OpenAdLoader {

    public AppOpenAd appOpenAd = null;
    /**
     * Both are wall-clock ms from Calendar. loadedAt drives isFresh, and requestedAt drives the
     * reported load time.
     */
    public long loadedAt = 0, requestedAt = 0;
    public boolean loading = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public void load(Context context) {
        if (AppSettings.isInappPro()) {
            return;
        }
        OpenAdProvider provider = OpenAdProvider.InstanceHolder.instance;
        if (provider.adConfig == null || !provider.adConfig.isAdStatus() || isFresh() || loading) {
            return;
        }

        // Clearing first means an older ad is not kept while the new request runs.
        appOpenAd = null;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                appOpenAd = ad;
                // Uses the same clock as isFresh, so the four-hour window starts here.
                loadedAt = Calendar.getInstance().getTimeInMillis();
                loading = false;
                reportStatus("success", -1);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                appOpenAd = null;
                loading = false;
                // The SDK error code is passed through for the failed_status mapping.
                reportStatus("failed", loadAdError.getCode());
            }
        };

        AdRequest.Builder reqBuilder = new AdRequest.Builder();
        // Location is attached only when locationAd is enabled. Any error while reading it is
        // swallowed, and the request goes ahead without one.
        if (provider.adConfig != null && provider.adConfig.locationAd) {
            try {
                LocationInfo locationInfo = AppSettings.loadLocationInfo();
                if (locationInfo != null) {
                    Location location = locationInfo.getLocation();
                    if (location != null) {
                        reqBuilder.setLocation(location);
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        AppOpenAd.load(context, "ca-app-pub-0000000000000000/0000000000", reqBuilder.build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        // Set after the load call. reportStatus measures the elapsed time from this value.
        requestedAt = Calendar.getInstance().getTimeInMillis();
        loading = true;
        reportStatus("start", -1);
    }

    /**
     * Fresh means an ad is held and loadedAt is less than four hours (14400 s) in the past.
     */
    public boolean isFresh() {
        if (appOpenAd != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            // 14400 × 1000 = 14,400,000 ms. Example: an ad loaded 3 h ago (10,800,000 ms) is
            // fresh; one loaded 5 h ago is not.
            if (now - loadedAt < 14400L * 1000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Callers pass -1 for non-failures; it matches no case below, so no failed_status is added.
     */
    public final void reportStatus(String status, int failure) {
        try {
            Bundle params = new Bundle();
            params.putString("status", status);
            // "start" carries no time. Other statuses carry the ms elapsed since requestedAt.
            if (!TextUtils.equals("start", status)) {
                long now = Calendar.getInstance().getTimeInMillis();
                params.putLong("time", now - requestedAt);
            }
            params.putString("ad_type", "open");
            params.putString("placeId", "AD_OPEN");
            params.putString("id", "ca-app-pub-0000000000000000/0000000000");

            LocationInfo locationInfo = AppSettings.loadLocationInfo();
            // Prefers the saved location's country code and falls back to the device locale's
            // country.
            if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getCountryCode())) {
                params.putString("region", locationInfo.getCountryCode());
            } else {
                params.putString("region", Locale.getDefault().getCountry());
            }

            // The server IP is added only while the VPN is connected and a server is selected.
            if (VpnConnectionManager.instance.isConnected()) {
                ServerInfo serverInfo = ServerManager.instance.getSelected();
                if (serverInfo != null) {
                    params.putString("ip", serverInfo.getIp());
                }
            }

            // Only these four codes get a label; any other code leaves failed_status out.
            switch (failure) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    params.putString("failed_status", "internal_error");
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    params.putString("failed_status", "invalid_request");
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    params.putString("failed_status", "network_error");
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    params.putString("failed_status", "no_fill");
                    break;
            }
            Analytics analytics = Analytics.InstanceHolder.instance;
            // The event is dropped if analytics is not set up. Any exception in this method is
            // swallowed, so a reporting error never reaches the load callbacks.
            if (analytics.firebaseAnalytics != null) {
                analytics.firebaseAnalytics.logEvent("vpn_ad_load", params);
            }
        } catch (Throwable ignore) {
        }
    }
}
