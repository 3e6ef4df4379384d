/*
 * Handles the buttons of an update dialog. The OK button opens the store page for the configured
 * package, or for this app's own package when none is set, and then closes the dialog. The cancel
 * button only closes the dialog.
 */
package app.ui.callbacks;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import app.ui.helpers.AppDialog;
import app.ui.helpers.DialogHelper;
import app.vpn.config.UpdateConfig;
import common.util.AppContext;

public final class VpnAppDialogListener implements DialogHelper.ButtonListener {
    public final MainActivity activity;
    public final UpdateConfig appInfo;

    public VpnAppDialogListener(MainActivity activity, UpdateConfig appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void onDialogButtonClick(int buttonId, DialogInterface dialog) {
        // Button ids other than cancel and OK leave the dialog open.
        if (buttonId != R.id.action_cancel_btn) {
            if (buttonId == R.id.action_ok_btn) {
                // Falls back to this app's own package when no target package is given
                if (TextUtils.isEmpty(appInfo.pkg)) {
                    AppContext.openMarket(activity, activity.getPackageName());
                } else {
                    AppContext.openMarket(activity, appInfo.pkg);
                }
                ((AppDialog) dialog).dismiss();
            }
        } else {
            ((AppDialog) dialog).dismiss();
        }
    }
}
