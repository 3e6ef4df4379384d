/*
 * Runnable that can run on any thread and forwards the rate-dialog request to the activity's UI
 * thread.
 */
package app.ui.helpers;

import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class ShowRateRunnable implements Runnable {
    public final ConnectReportActivity activity;

    public ShowRateRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        activity.runOnUiThread(new ShowRateUiRunnable(activity));
    }
}
