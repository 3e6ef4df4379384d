package app.ui.servers;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.servers.ServerListFragment;

import app.vpn.connection.VpnConnectionManager;
import app.ui.helpers.AppDialog;

/**
 * Confirming stops the VPN connection with the argument false and then closes the dialog.
 * Cancelling only closes the dialog.
 */
public class ServerDialogListener implements AppDialog.AppDialogCallback {
	public final SingleRoundDialog dialog;

	public ServerDialogListener(ServerListFragment fragment, SingleRoundDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		VpnConnectionManager.instance.stopConnection(false);
		dialog.dismiss();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}

}
