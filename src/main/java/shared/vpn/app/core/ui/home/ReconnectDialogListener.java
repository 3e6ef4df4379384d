package shared.vpn.app.core.ui.home;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.ui.callbacks.ServerSelection;
import app.ui.helpers.AppDialog;
import app.vpn.data.ServerInfo;

/**
 * Reconnect prompt: confirm moves the connection to the given server, or reconnects the current
 * selection when none is given (the proxy-app list changed); cancel only closes the dialog.
 */
public final class ReconnectDialogListener implements AppDialog.AppDialogCallback {
    public final MainActivity activity;
    /**
     * May be null; onConfirm passes it as is.
     */
    public final ServerInfo server;
    public final SingleRoundDialog dialog;

    public ReconnectDialogListener(MainActivity activity, ServerInfo server, SingleRoundDialog dialog) {
        this.activity = activity;
        this.server = server;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog closes before select runs, so it is gone even if select throws.
        dialog.dismiss();
        // A null server keeps the current selection, which is then reconnected.
        ((ServerSelection) activity.presenter).select(server);
    }

    @Override
    public void onCancel() {
        // Cancel leaves the selection and the connection as they are.
        dialog.dismiss();
    }
}
