/*
 * Passes each event value to the fragment as the value for starting speed monitoring.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.NetworkSpeedFragment;

import common.event.EventTracker;

public final class NetworkSpeedConsumer implements EventTracker.Consumer {
    public final NetworkSpeedFragment fragment;

    public NetworkSpeedConsumer(NetworkSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object accept) {
        // The value must be an Integer; a null value throws while being unboxed.
        fragment.startMonitoring((Integer) accept);
    }
}
