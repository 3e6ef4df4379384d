/*
 * Decides whether a class is excluded for a VPN; isExcluded always answers false.
 */
package app.vpn.core;

import com.base.vpn.IVPN;

public final class ServiceFilter {
    public static boolean isExcluded(IVPN ivpn, Class aClass) {
        return false;
    }
}
