package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.vpn.config.IpInfo;
import app.vpn.connection.VpnConnectionManager;

import io.reactivex.functions.Consumer;

public final class WhatsIpSuccessConsumer implements Consumer {
    public final WhatsIPFragment fragment;

    public WhatsIpSuccessConsumer(WhatsIPFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object result) {
        IpInfo info = (IpInfo) result;
        // A country containing "cn" in any case sets serviceEnabled false. It is never set back to
        // true here, and a null country throws.
        if (info.country.toLowerCase().contains("cn")) {
            VpnConnectionManager.instance.serviceEnabled = false;
        }
        fragment.showIpInfo(info);
    }
}
