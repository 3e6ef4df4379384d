/*
 * Callback for the SingleRoundDialog raised by ConnectFragment: confirm dismisses the dialog and
 * finishes the host activity, while cancel only dismisses.
 */
package com.dradatro.app.anyvpn.ui.home;

import com.dradatro.app.anyvpn.ui.dialog.SingleRoundDialog;

import app.ui.helpers.AppDialog;

public class DialogActionListener implements AppDialog.AppDialogCallback {
    public final ConnectFragment fragment;
    public final SingleRoundDialog dialog;

    public DialogActionListener(ConnectFragment fragment, SingleRoundDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        // A fragment that is already detached has no activity, so confirm then just closes the
        // dialog.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
