package lib.app.core.vpn.ui.connect;

import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

import common.event.EventTracker;

/**
 * Locks the mode row on "vpn_state" 2 and 3 (connecting) and unlocks it on any other state.
 */
public final class VpnStateListener implements EventTracker.Consumer {
    public final ConnectModeFragment fragment;

    public VpnStateListener(ConnectModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        // Same as for the connect button: the value must be an Integer.
        int state = (Integer) value;
        ConnectModeDelegate delegate = (ConnectModeDelegate) fragment.delegate;
        // A state posted before the row exists is lost. Only a later post sets the row.
        if (delegate != null && delegate.modeView != null) {
            delegate.modeView.setAllEnable(state != 2 && state != 3);
        }
    }
}
