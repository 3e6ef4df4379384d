package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.vpn.config.IpInfo;

import io.reactivex.functions.Consumer;

public final class WhatsIpErrorConsumer implements Consumer {
    public final WhatsIPFragment presenter;

    public WhatsIpErrorConsumer(WhatsIPFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object ex) {
        Throwable error = (Throwable) ex;
        if (error != null) {
            error.printStackTrace();
        }
        // Passes a null IpInfo to report the failure. Exceptions from showIpInfo are swallowed.
        try {
            ((WhatsIPFragment) presenter).showIpInfo((IpInfo) null);
        } catch (Exception e) {
        }
    }
}
