/*
 * Root of the remote app configuration. It gathers VPN limits, subscription settings, ad
 * placements, VIP rules, update info, connect modes and the open-ad setup into one object.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

import java.util.ArrayList;
import java.util.List;

public class AppConfig implements IMembers {

    public static final int SUBSCRIBE_PLAN_YEAR = 0; //年
    public static final int SUBSCRIBE_PLAN_MONTH = 1; //月
    public static final int SUBSCRIBE_PLAN_WEEK = 2; //周

    public long vpnLimit;
    public int vpnLimitTime;
    public int interval;
    public String region;
    public int status;
    public int subDailyNum;
    public int subsInterval;
    public int nativeAdClickLimit;
    /**
     * Holds one of the SUBSCRIBE_PLAN_* values above: 0 for yearly, 1 for monthly, 2 for weekly.
     */
    public int subscribePlan; // 订阅方案，0年（默认），1月，2周
    public boolean extraShowAds;
    public boolean notLoadAds; // 不加载广告
    public boolean useTrojan;
    public VipConfig vipCfg;
    public ArrayList<AdConfig> adCfgs;

    public UpdateConfig updateCfgs; // 版本更新
    public List<ConnectMode> connectModes; // 连接模式
    public OpenAdConfig openAd;

}
