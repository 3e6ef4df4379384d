/*
 * Shows each IP info event value in the fragment. A null value is passed through unchanged.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.vpn.config.IpInfo;
import common.event.EventTracker;

public final class WhatsIpResultConsumer implements EventTracker.Consumer {
    public final WhatsIPFragment fragment;

    public WhatsIpResultConsumer(WhatsIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object accept) {
        fragment.showIpInfo((IpInfo) accept);
    }
}
