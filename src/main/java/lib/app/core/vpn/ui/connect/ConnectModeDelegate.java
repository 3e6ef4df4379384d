package lib.app.core.vpn.ui.connect;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;
import com.dradatro.app.anyvpn.ui.views.ConnectModeView;

import app.ui.callbacks.ConnectModeBase;

/**
 * Supplies ConnectModeFragment's layout and keeps its mode row.
 */
public class ConnectModeDelegate extends ConnectModeBase {
    /**
     * Set by ConnectModeFragment.onViewCreated.
     */
    public ConnectModeView modeView;

    public ConnectModeDelegate(ConnectModeFragment fragment) {
        super(fragment);
        // Created in onCreateView, after onAttach, so the activity is taken here.
        activity = fragment.getActivity();
    }

    @Override
    public int getModeId() {
        return R.layout.fragment_connect_mode;
    }
}
