package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.vpn.config.IpInfo;
import app.vpn.connection.VpnConnectionManager;

import io.reactivex.functions.Consumer;

public final class WhatsIpSuccessConsumer implements Consumer {
    public final WhatsIPFragment presenter;

    public WhatsIpSuccessConsumer(WhatsIPFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object dump) {
        IpInfo info = (IpInfo) dump;
        // A country containing "cn" in any case sets serviceEnabled false. It is never set back to
        // true here, and a null country throws.
        if (info.country.toLowerCase().contains("cn")) {
            VpnConnectionManager.instance.serviceEnabled = false;
        }
        ((WhatsIPFragment) presenter).showIpInfo(info);
    }
}
