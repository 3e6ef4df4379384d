/*
 * Shows the rate dialog on the UI thread.
 */
package app.ui.helpers;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

import java.util.Objects;

public final class ShowRateUiRunnable implements Runnable {
    public final ConnectReportActivity activity;

    public ShowRateUiRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(activity);
        // Any exception thrown while showing the dialog is dropped without logging.
        try {
            activity.showRateDialog();
        } catch (Exception e) {
        }
    }
}
