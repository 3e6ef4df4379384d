/*
 * Refreshes the plan description for the activity's selected item, which is read when the runnable
 * runs, not when it is created.
 */
package app.sub.billing;

import com.dradatro.app.anyvpn.ui.sub.SubActivity;

public final class ReloadRunnable implements Runnable {

    private final SubActivity activity;

    public ReloadRunnable(SubActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updatePlanDescription(activity.selectedItem);
    }
}
