/*
 * Mode-selection listener that holds a connect mode chosen from the purchase view.
 */
package app.ui.callbacks;

import com.dradatro.app.anyvpn.ui.views.PurchaseConnectModeView;

public final class PurchaseModeListener implements PurchaseConnectModeView.ModeSelectionListener {
    public DefaultConnectMode mode;

}
