/*
 * Snapshot of device and app facts, collected once in the constructor. Each source that can fail
 * falls back to a placeholder, so construction goes on even when a lookup throws. The facts are
 * the Android ID, package, SDK and version, VPN state, locale, operator, SIM country, advertising
 * ID and install age.
 */
package app.vpn.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.common.utils.proguard.IMembers;

import java.util.Locale;

import common.util.AppContext;
import app.vpn.data.AppSettings;
import app.vpn.util.DeviceIdFetcher;

public class DeviceInfo implements IMembers {

    public String adid;
    public String aid;
    public String pkg;
    public int sdk;
    public int ver;
    public boolean bvpn;
    public String country;
    public String lang;
    public String plmn;
    public String simCountryIos;
    public long currentTime;
    public int installHours;

    public DeviceInfo() {
        // "-1" marks an ID that is unavailable, both when the lookup throws and when it returns
        // empty.
        String id = "-1";
        try {
            id = android.provider.Settings.Secure.getString(
                    AppContext.context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID
            );
        } catch (Throwable ignored) {
        }

        aid = TextUtils.isEmpty(id) ? "-1" : id;
        pkg = AppContext.context.getPackageName();
        sdk = android.os.Build.VERSION.SDK_INT;
        ver = AppContext.getVersionCode();

        bvpn = AppContext.isVpnConnected();

        country = Locale.getDefault().getCountry();

        // Prefers the network operator code and falls back to the SIM operator. plmn ends up empty
        // when neither is available or the service lookup throws.
        String plmnStr = null;
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            plmnStr = tm.getNetworkOperator();
            if (TextUtils.isEmpty(plmnStr)) {
                plmnStr = tm.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        plmn = plmnStr == null || TextUtils.isEmpty(plmnStr) ? "" : plmnStr;

        // simCountryIos takes the SIM country ISO code, or an empty string if that call throws.
        TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = "";
        try {
            simCountryIso = tm.getSimCountryIso();
        } catch (Exception e) {
        }
        simCountryIos = simCountryIso;

        currentTime = System.currentTimeMillis();

        // Uses the language of the resources' configuration locale first, then the JVM default
        // locale when the first lookup gives null or throws.
        String langStr = null;
        try {
            Locale locale = AppContext.context.getResources().getConfiguration().locale;
            if (locale != null)
                langStr = locale.getLanguage();
        } catch (Exception e1) {
        }
        if (langStr == null) {
            langStr = Locale.getDefault().getLanguage();
        }

        lang = langStr;

        // With no advertising ID cached yet, a background DeviceIdFetcher is started and this
        // instance keeps "-1". It does not wait for the fetch.
        if (TextUtils.isEmpty(AppContext.advertisingId))
        {
            new Thread(new DeviceIdFetcher(AppContext.context)).start();
            adid = "-1";
        }
        else
            adid = AppContext.advertisingId;

        // Whole hours since install, truncated by integer division: 90 minutes gives 1. When the
        // clock is not after the stored install time, the value is set to 72.
        if (currentTime > AppSettings.getInstallTime()) {
            installHours = (int) ((currentTime - AppSettings.getInstallTime()) / (1000 * 60 * 60));
        } else {
            installHours = 72;
        }

    }
}
