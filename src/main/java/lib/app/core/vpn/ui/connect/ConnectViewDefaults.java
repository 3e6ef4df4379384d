package lib.app.core.vpn.ui.connect;

/**
 * Default bodies of the ConnectView calls a screen does not handle itself: they do nothing.
 */
public final class ConnectViewDefaults {
    /**
     * A body added to any method here runs for every screen that forwards that call.
     */
    public static void showMessage(ConnectView view, int message) {
    }

    public static void showStatus(ConnectView view, String status, String description) {
    }

    public static void showAvoidDialog(ConnectView view) {
    }

    public static void onConnectionChanged(ConnectView view, boolean connected) {
    }

    public static void onStateChanged(ConnectView view, int status) {
    }
}
