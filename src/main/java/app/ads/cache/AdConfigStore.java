/*
 * Reads the ad placement configs from a stored JSON string and looks up one placement by its id. A
 * parse error or a missing value leaves an empty list, and loadConfigs returns whether any configs
 * were read. findPlacement reloads whenever the list is null or empty, so an empty store is
 * re-read on every lookup.
 */
package app.ads.cache;

import android.text.TextUtils;

import common.util.AppContext;
import app.vpn.util.JsonMapper;
import app.vpn.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdConfigStore {

    public List<AdConfig> configs;

    public static final class InstanceHolder {
        public static final AdConfigStore instance = new AdConfigStore();
    }

    @SuppressWarnings("unchecked")
    public final boolean loadConfigs() {
        List<AdConfig> list = null;
        String value = AppContext.getValue(AppContext.context,
                "ad_cfgs",
                "app.ad.cfgs", "");
        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray jsonArray = new JSONArray(value);
                // Any exception while parsing is ignored; list stays null and becomes empty below.
                list = (List<AdConfig>) JsonMapper.fromJsonArray(List.class, AdConfig.class.getName(), jsonArray, null);
            } catch (Exception ignore) {
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        configs = list;
        return configs != null && !configs.isEmpty();
    }

    public AdConfig findPlacement(String placeId) {
        if (configs == null || configs.isEmpty()) {
            loadConfigs();
        }
        if (placeId != null && configs != null) {
            for (AdConfig curr : configs) {
                // The first config with a matching adPlaceID wins.
                if (TextUtils.equals(curr.adPlaceID, placeId)) {
                    return curr;
                }
            }
        }
        return null;
    }

}
