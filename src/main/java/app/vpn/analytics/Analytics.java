package app.vpn.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the app's FirebaseAnalytics, set in VPNApplication.onCreate.
 */
public class Analytics {

    /**
     * Null until the application's onCreate has set it.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public static final class InstanceHolder {
        public static final Analytics instance = new Analytics();
    }
}
