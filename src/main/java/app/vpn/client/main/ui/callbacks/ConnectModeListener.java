package app.vpn.client.main.ui.callbacks;

import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

import lib.app.core.vpn.ui.connect.ConnectModeDelegate;

/**
 * Mode selection listener that holds the delegate ConnectModeView's clicks are handled with.
 */
public final class ConnectModeListener implements ConnectModeView.ModeSelectionListener {
    /**
     * Only held here; the mode clicks are handled through it, not by this class.
     */
    public final ConnectModeDelegate delegate;

    public ConnectModeListener(ConnectModeDelegate delegate) {
        this.delegate = delegate;
    }
}
