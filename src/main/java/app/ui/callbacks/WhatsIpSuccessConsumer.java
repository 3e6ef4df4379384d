package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.home.WhatsIPFragment;

import app.vpn.config.IpInfo;
import app.vpn.connection.VpnConnectionManager;

public final class WhatsIpSuccessConsumer implements f.a.o.e_2 {
    public final WhatsIpController presenter;

    public WhatsIpSuccessConsumer(WhatsIpController presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object dump) {
        IpInfo info = (IpInfo) dump;
        // A country containing "cn" in any case sets regionAllowed false. It is never set back to
        // true here, and a null country throws.
        if (info.country.toLowerCase().contains("cn")) {
            VpnConnectionManager.instance.regionAllowed = false;
        }
        ((WhatsIPFragment) presenter).showIpInfo(info);
    }
}
