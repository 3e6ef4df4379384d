/*
 * Settings for the app-open ad. When no value is supplied, it is disabled, non-location,
 * back-enabled, and animDuration is 10.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

import app.vpn.data.AppSettings;

public class OpenAdConfig implements IMembers {

    public boolean adStatus = false;
    public int animDuration = 10;
    public boolean locationAd = false;

    public boolean isBack = true;

    /**
     * In-app pro users get false whatever adStatus holds.
     */
    public boolean isAdStatus() {
        if (AppSettings.isInappPro())
            return false;

        return adStatus;
    }
}
