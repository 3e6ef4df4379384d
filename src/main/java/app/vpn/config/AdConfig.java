/*
 * Per-placement ad settings, one per placement ID such as the start, home, connect, report and
 * extra slots. The two getters hide the stored flags from in-app pro users, and AdSource.parse
 * reads the settings through those getters.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

import app.vpn.data.AppSettings;

import java.util.ArrayList;

public class AdConfig implements IMembers {

    public static final String AD_PLACE_ID_START = "AD_START";
    public static final String AD_PLACE_ID_HOME = "AD_HOME";
    public static final String AD_PLACE_ID_CONNECT = "AD_CONNECT";
    public static final String AD_PLACE_ID_REPORT = "AD_REPORT";
    public static final String AD_PLACE_ID_EXTRA = "AD_EXTRA";
    public String adPlaceID;
    public boolean adStatus;
    public boolean cacheMode;
    public int showTime;
    public int limit;
    public boolean locationAd;
    public boolean isBack;
    public float adVolume;
    public ArrayList<AdSource> adSources;
    public String backGroundColor;
    public boolean closeIcon;

    /**
     * Returns false for in-app pro users whatever adStatus holds, so ads are off for them at this
     * level.
     */
    public boolean isAdStatus() {
        if (AppSettings.isInappPro())
            return false;

        return adStatus;
    }

    /**
     * Caching is reported off for in-app pro users in the same way as adStatus.
     */
    public boolean isCacheMode() {
        if (AppSettings.isInappPro())
            return false;
        return cacheMode;
    }
}
