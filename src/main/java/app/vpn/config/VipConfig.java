/*
 * VIP feature switch with its counts and bonus values. It is off unless configured.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

public class VipConfig implements IMembers {

    public boolean status = false; // 是否启用VIP功能
    public int times;
    public int dailyBonus;
    public int bonus;
}
