/*
 * Static accessors that read and write app state through AppContext's getValue/putValue calls,
 * grouped under named stores such as "ad_cfgs", "inapp_pro_conf", "vip_cfg" and "app_vpn2", plus a
 * few keys handled by AppContext.getLong and put. Structured values are stored as JSON text
 * converted by JsonMapper, and location info is read from a private file through ObjectFileWriter.
 * Most methods reach AppContext.context, so that context must be set before they are called.
 */
package app.vpn.data;

import android.os.SystemClock;
import android.text.TextUtils;

import app.vpn.config.AdConfig;
import app.vpn.config.VipConfig;
import app.vpn.connection.ServerManager;
import common.util.AppContext;
import app.vpn.core.ObjectFileWriter;
import app.vpn.util.JsonMapper;

import com.dradatro.app.anyvpn.ads.misc.NativeAdClickLimit;
import com.dradatro.app.anyvpn.data.LocationInfo;

import java.io.FileInputStream;
import java.util.List;

public final class AppSettings {

    /**
     * Returns true once the limit has been serialized and handed to putValue; any exception from
     * JSON conversion or storage is printed and yields false.
     */
    public static boolean saveNativeAdClickLimit(NativeAdClickLimit limit) {
        try {
            String strObj = JsonMapper.toJson(limit);
            AppContext.putValue(AppContext.context, "ad_cfgs", "native_ad_click_limit", strObj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static NativeAdClickLimit getNativeAdClickLimit() {
        try {
            // A missing entry yields the "" default, which is passed to JsonMapper as is; any
            // exception during the read or the parse is printed and the method returns null.
            String strObj = AppContext.getValue(AppContext.context, "ad_cfgs", "native_ad_click_limit", "");
            return JsonMapper.fromJson(strObj, NativeAdClickLimit.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports blocked only when a stored limit exists and disallows loading, so with no stored
     * limit ads are never blocked. When checkData() returns true the limit is saved again before
     * the allow flag is read.
     */
    public static boolean isNativeAdBlocked() {
        NativeAdClickLimit limit = getNativeAdClickLimit();
        if (limit != null) {
            if (limit.checkData()) {
                saveNativeAdClickLimit(limit);
            }

            return !limit.isAllowLoadNativeAd();
        }
        return false;
    }

    public static void saveAdConfigs(List<AdConfig> data) {
        // Null or empty lists are ignored, so a previously saved list is kept rather than
        // overwritten.
        if (data != null && !data.isEmpty()) {
            String strObj = JsonMapper.toJson(data);
            AppContext.putValue(AppContext.context, "ad_cfgs", "app.ad.cfgs", strObj);
        }
    }

    public static LocationInfo loadLocationInfo() {
        LocationInfo info = null;

        try {
            // Any failure, including a missing file, a read error or a failed cast, is printed and
            // the method returns null.
            FileInputStream f = AppContext.context.openFileInput("location_ifno");
            info = (LocationInfo) ObjectFileWriter.readObjectFromStream(f, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    public static boolean isVipActive() {
        // VIP is reported off whenever the server manager holds no servers of type 1, whatever the
        // stored configuration says.
        if (ServerManager.instance.filterByType(1).isEmpty()) {
            return false;
        }

        String vipJSon =
                AppContext.getValue(
                        AppContext.context,
                        "vip_cfg",
                        "app.vip.cfg",
                        "");

        VipConfig vipConfig = null;
        if (!TextUtils.isEmpty(vipJSon)) {
            vipConfig = JsonMapper.fromJson(vipJSon, VipConfig.class);
        }

        // A missing entry, or a null parse result, falls back to a default VipConfig, whose status
        // field then decides the result.
        if (vipConfig == null) {
            vipConfig = new VipConfig();
        }

        return vipConfig.status;
    }

    public static boolean isInappPro() {
        return AppContext.getValue(AppContext.context, "inapp_pro_conf",
                "inapp_pro", false);
    }

    public static void setInappPro(boolean isInappPro) {
        AppContext.putValue(AppContext.context, "inapp_pro_conf",
                "inapp_pro", isInappPro);
    }

    public static String getInappSkuId() {
        String skuId = AppContext.getValue(AppContext.context, "inapp_pro_conf",
                "inapp_sku_id", "");
        // A stored empty string is reported as null, so callers test for null rather than for
        // empty.
        return TextUtils.isEmpty(skuId) ? null : skuId;
    }

    public static void setInappSkuId(String skuId) {
        // Null and empty input are both stored as an empty string, which getInappSkuId turns back
        // into null.
        if (TextUtils.isEmpty(skuId)) {
            AppContext.putValue(AppContext.context, "inapp_pro_conf",
                    "inapp_sku_id", "");
        } else {
            AppContext.putValue(AppContext.context, "inapp_pro_conf",
                    "inapp_sku_id", skuId);
        }
    }

    /**
     * Process-wide mutable value that is not persisted; it is 0 whenever the class is loaded.
     */
    public static int selectedServerId = 0;

    public static int getSubscribeDailyCount() {
        return AppContext.getValue(AppContext.context, "app_vpn2", "subscribe_daily_count", 0);
    }

    public static int getVpnMode(int defaultMode) {
        // The mode is stored as a long and narrowed to int here; defaultMode is widened to long
        // for the lookup.
        return AppContext.getLong("vpn.mode", defaultMode).intValue();
    }

    public static void markVpnStartTime() {
        // elapsedRealtime counts milliseconds since boot, including deep sleep, so the mark is
        // unaffected by wall-clock changes but is not meaningful across a reboot.
        AppContext.put("app.vpn.start.time", SystemClock.elapsedRealtime());
    }

    public static int getVipTime() {
        Integer vipTime = AppContext.getValue(AppContext.context, "vip.config", "vip_time", 0);
        // Guards against a null boxed result so callers get a primitive, with 0 when nothing is
        // stored.
        return vipTime != null ? vipTime : 0;
    }

    public static long getInstallTime() {
        return AppContext.getLong("app.install.time", 0L);
    }
}
