package lib.app.core.vpn.ui.connect;

import app.ui.base.MvpView;

/**
 * View of the connect screens. Every member has an empty default, because each screen handles
 * only some of them (the fragments forward the rest to ConnectViewDefaults).
 */
public interface ConnectView extends MvpView {
    /**
     * Any new member needs a default body, or every screen implementing this interface has to add
     * it.
     */
    default void updateVpnState(int state) {
    }

    default void updateSpeed(String download, String upload) {
    }

    default void showAvoidDialog() {
    }

    default void onRefreshState(boolean refreshed) {
    }

    default void showConnectFailDialog(int tag) {
    }

    default void showMessage(int message) {
    }

    default void showStatus(String status, String description) {
    }

    default void onConnectionChanged(boolean connected) {
    }

    default void onStateChanged(int status) {
    }
}
