/*
 * Button callback for dialogs on the subscription screen. A press on the OK button dismisses the
 * dialog and, when finishOnOk is set, also closes the activity; other buttons are ignored.
 */
package app.sub.billing;

import android.content.DialogInterface;

import app.ui.helpers.AppDialog;
import app.ui.helpers.DialogHelper;
import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class ExitDialogCallback implements DialogHelper.ButtonListener {

    private final SubActivity activity;
    private final boolean finishOnOk;

    public ExitDialogCallback(SubActivity activity, boolean finishOnOk) {
        this.activity = activity;
        this.finishOnOk = finishOnOk;
    }

    @Override
    public final void onDialogButtonClick(int id, DialogInterface dialog) {
        // The dialog is cast to AppDialog, so the caller must pass one.
        if (id == R.id.action_ok_btn) {
            ((AppDialog) dialog).dismiss();
            if (finishOnOk) {
                activity.finish();
            }
        }
    }
}
