/*
 * Tracks clicks on native ads against a cap that holds for one calendar day. The caller records
 * each click through setClicks and setSave_time, and isAllowLoadNativeAd then checks both the cap
 * and the day. A stored day that is not today also blocks loading, so checkData must run first to
 * clear it.
 */
package com.dradatro.app.anyvpn.ads.misc;

import com.common.utils.proguard.IMembers;

import java.io.Serializable;
import java.util.Calendar;

public class NativeAdClickLimit implements IMembers, Serializable {
    private int limit;
    private int clicks;
    private long save_time;

    public static NativeAdClickLimit newInstance(int maxCounts) {
        NativeAdClickLimit limit = new NativeAdClickLimit();
        limit.setLimit(maxCounts);
        return limit;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }

    /**
     * Example: with limit 3, clicks 3 and save_time today, this gives false; with clicks 1 saved
     * yesterday it also gives false until checkData has reset the counters.
     */
    public boolean isAllowLoadNativeAd() {
        // 超过limit，禁止加载
        if (isExceededLimit()) {
            return false;
        }
        return !isDataExpired();
    }

    /**
     * 重置点击
     */
    private void resetClicks() {
        clicks = 0;
        save_time = 0;
    }

    /**
     * 数据过期
     */
    private boolean isDataExpired() {
        // A save_time of 0 means no click has been recorded, so it never counts as expired.
        // Otherwise year, month and day are compared in the default time zone, so a value saved at
        // 23:59 counts as expired at 00:01.
        if (save_time != 0) {
            Calendar now = Calendar.getInstance();
            Calendar last = Calendar.getInstance();
            last.setTimeInMillis(save_time);
            return now.get(Calendar.YEAR) != last.get(Calendar.YEAR) ||
                    // 比较年份
                    (now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                            && now.get(Calendar.MONTH) != last.get(Calendar.MONTH)) ||
                    // 比较月份
                    (now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                            && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                            && now.get(Calendar.DATE) != last.get(Calendar.DATE));   // 比较天
        }
        return false;
    }

    /**
     * 是否超出限制
     */
    private boolean isExceededLimit() {
        // A limit of 0 means no cap.
        if (limit == 0) {
            return false;
        }
        return clicks >= limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns true only when a new day forced a reset.
     */
    public boolean checkData() {
        if (isDataExpired()) {
            resetClicks();
            return true;
        }
        return false;
    }
}
