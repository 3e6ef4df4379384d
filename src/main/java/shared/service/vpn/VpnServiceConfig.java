package shared.service.vpn;

/**
 * The app's VpnService class, set in VPNApplication.onCreate.
 */
public final class VpnServiceConfig {

    /**
     * Stays null until assigned, so any read must come after that assignment.
     */
    public static Class<?> vpnServiceClass;
}
