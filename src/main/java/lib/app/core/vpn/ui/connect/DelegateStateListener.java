/*
 * Consumes "vpn_state" events from EventTracker and turns each one into a single call on the
 * connect delegate.
 */
package lib.app.core.vpn.ui.connect;

import com.dradatro.app.anyvpn.ui.home.FreeConnectFragmentDelegate;

import common.event.EventTracker;

/**
 * Drives the connect button from "vpn_state": 1 connected, 0 disconnected, 2 and 3 connecting.
 */
public final class DelegateStateListener implements EventTracker.Consumer {
    public final FreeConnectFragmentDelegate delegate;

    public DelegateStateListener(FreeConnectFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void accept(Object value) {
        // The value has to be an Integer: null fails unboxing with NullPointerException, and any
        // other number, e.g. 5, is ignored.
        int state = (Integer) value;
        if (state == 1) {
            delegate.onConnected();
        } else if (state == 0) {
            delegate.onDisconnected();
        } else if (state == 2 || state == 3) {
            delegate.showConnecting();
        }
    }
}
