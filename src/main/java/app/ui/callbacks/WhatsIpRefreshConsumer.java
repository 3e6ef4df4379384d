/*
 * Starts a new IP lookup whenever a connection-state event carries state 0 or 1. All other states
 * are ignored.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import common.event.EventTracker;

public final class WhatsIpRefreshConsumer implements EventTracker.Consumer {
    public final WhatsIPFragment fragment;

    public WhatsIpRefreshConsumer(WhatsIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object accept) {
        // A null or non-Integer event value throws here.
        int state = (Integer) accept;
        if (state == 1 || state == 0) {
            fragment.queryIpInfo(fragment);
        }
    }
}
