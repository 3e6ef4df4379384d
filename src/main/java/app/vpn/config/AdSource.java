/*
 * One ad network entry for a placement, with its network name, format and weight. parse copies the
 * placement-level settings from an AdConfig onto the entry, so callers can handle each source on
 * its own.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

public class AdSource implements IMembers {

    public static final String AD_SOURCE_NAME_FB = "fb";
    public static final String AD_SOURCE_NAME_ADMOB = "admob";

    public static final String AD_FORMAT_TYPE_NAV = "nav";
    public static final String AD_FORMAT_TYPE_INT = "int";
    public static final String AD_FORMAT_TYPE_REWARD_VIDEO = "reward_video";
    public static final String AD_FORMAT_TYPE_BAN = "ban";

    public String adSourceName;
    public String adPlaceID;
    public String adFormatType;
    public int adWeight;
    public boolean adStatus;
    public boolean cacheMode;
    public boolean isBack;
    public int closeSize;
    public int showTime;
    public int limit;
    public boolean locationAd;

    /**
     * Reads adStatus and cacheMode through the AdConfig getters, so the in-app pro override
     * reaches the source too. Returns this for chaining and leaves the name, placement, format,
     * weight and closeSize fields unchanged.
     */
    public AdSource parse(AdConfig config) {
        adStatus = config.isAdStatus();
        cacheMode = config.isCacheMode();
        isBack = config.isBack;
        showTime = config.showTime;
        limit = config.limit;
        locationAd = config.locationAd;

        return this;
    }
}
