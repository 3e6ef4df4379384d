package com.dradatro.app.anyvpn.ui.location;

import android.webkit.WebView;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.data.LocationInfo;

import app.ui.helpers.CommonTitleActivity;
import app.vpn.data.AppSettings;

import common.util.AppContext;

/**
 * Shows the stored location (the last lookup's address, country and coordinates) as a page.
 */
public class LocationActivity extends CommonTitleActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_ip_info;
    }

    @Override
    public int getTitleResId() {
        return R.string.location_title;
    }

    @Override
    public void initContent() {
        LocationInfo info = AppSettings.loadLocationInfo();
        // The IP comes from its own key in the "app_vpn2" file, apart from LocationInfo, and is
        // shown only when info is non-null.
        String ip = AppContext.getValue(this, "app_vpn2", "real_ip_address", "");
        // No lookup has finished yet when nothing is stored.
        String page = info == null ? getString(R.string.location_unknown)
                : getString(R.string.location_page, ip, info.getCountry(), info.getLatitude(), info.getLongitude());
        ((WebView) findViewById(R.id.web_view)).loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
