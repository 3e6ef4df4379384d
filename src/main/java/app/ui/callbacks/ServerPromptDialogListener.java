/*
 * Handles the buttons of a server prompt dialog for the main activity. The cancel button dismisses
 * the dialog and connects to the given server through the activity's presenter. The OK button
 * dismisses it and opens the server list for a result.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.home.MainActivity;
import com.dradatro.app.anyvpn.ui.servers.ServerListTabActivity;

import app.ui.helpers.AppDialog;
import app.ui.helpers.DialogHelper;
import app.vpn.data.ServerInfo;
import common.util.AppContext;

public final class ServerPromptDialogListener implements DialogHelper.ButtonListener {
    public final MainActivity activity;
    public final ServerInfo server;

    public ServerPromptDialogListener(MainActivity activity, ServerInfo server) {
        this.activity = activity;
        this.server = server;
    }

    @Override
    public final void onDialogButtonClick(int buttonId, DialogInterface dialog) {
        // Button ids other than cancel and OK do nothing, and the dialog stays open.
        if (buttonId != R.id.action_cancel_btn) {
            if (buttonId == R.id.action_ok_btn) {
                ((AppDialog) dialog).dismiss();
                // The request code 256 is passed along, so the activity can match the returned
                // selection in its result handling.
                AppContext.startActivityForResult(activity, ServerListTabActivity.class, 256);
            }
        } else {
            ((AppDialog) dialog).dismiss();
            ((ServerSelection) activity.presenter).connect(server);
        }
    }
}
