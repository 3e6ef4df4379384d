package shared.service.vpn.restrictions;

import android.content.Context;
import android.content.RestrictionsManager;

/**
 * Watches the restrictions an admin sets through managed configurations.
 */
public class RestrictionsMonitor {

    /**
     * Static, so one monitor and its registration flag are shared across the whole process.
     */
    public static RestrictionsMonitor instance;
    public static boolean registered;

    public RestrictionsReceiver receiver;

    public RestrictionsMonitor() {
    }

    // Reads the current managed configuration; the app has no managed setting that uses it yet
    public void applyRestrictions(Context context) {
        // getSystemService can return null, hence the check before reading restrictions.
        RestrictionsManager manager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (manager != null) {
            manager.getApplicationRestrictions();
        }
    }
}
