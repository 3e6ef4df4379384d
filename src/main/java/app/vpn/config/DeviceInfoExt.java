/*
 * Subclass of DeviceInfo that adds no members.
 */
package app.vpn.config;

import com.common.utils.proguard.IMembers;

public class DeviceInfoExt extends DeviceInfo implements IMembers {
}
