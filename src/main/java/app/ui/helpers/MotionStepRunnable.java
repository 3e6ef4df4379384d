/*
 * Runnable that moves a MotionLayout to the state whose id is the first element of a pair; it is
 * used for timed animation steps.
 */
package app.ui.helpers;

import android.util.Pair;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionStepRunnable implements Runnable {
    public final Pair stepPair;
    public final MotionLayout layout;

    public MotionStepRunnable(MotionLayout layout, Pair pair) {
        this.layout = layout;
        this.stepPair = pair;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pair is raw, so first is cast to Integer; a non-Integer first throws
        // ClassCastException.
        this.layout.transitionToState(((Integer) this.stepPair.first).intValue());
    }
}
