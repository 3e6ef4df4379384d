/*
 * Starts the rate view's motion toward the moveEnd state, if that view exists.
 */
package app.ui.helpers;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public final class RateViewTransitionRunnable implements Runnable {
    public final ConnectReportActivity activity;

    public RateViewTransitionRunnable(ConnectReportActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MotionLayout rateView = this.activity.rateView;
        // A null rateView skips the transition instead of throwing, so this runnable can fire
        // without the view.
        if (rateView != null) {
            rateView.transitionToState(R.id.moveEnd);
        }
    }
}
