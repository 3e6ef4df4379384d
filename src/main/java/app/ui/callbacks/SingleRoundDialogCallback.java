/*
 * Dialog callback for a connect-mode change. On confirm it reloads the mode fragment's presenter,
 * dismisses the dialog and marks the chosen view as selected. On cancel it only dismisses the
 * dialog.
 */
package app.ui.callbacks;

import android.view.View;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;
import com.dradatro.app.anyvpn.ui.home.ConnectModeFragment;

import app.ui.helpers.AppDialog;
import lib.app.core.vpn.ui.connect.ConnectModeDelegate;

public class SingleRoundDialogCallback implements AppDialog.AppDialogCallback {
    public final SingleRoundDialog dialog;
    public final ConnectModeDelegate presenter;
    public final View view;

    public SingleRoundDialogCallback(ConnectModeDelegate presenter, SingleRoundDialog dialog, View view) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        ConnectModeFragment fragment = presenter.fragment;
        // The reload runs before the dialog closes and the selection changes. The view is marked
        // selected only if the reload returns normally.
        fragment.getPresenter().reload();
        dialog.dismiss();
        presenter.modeView.setSelectedView(view);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
