/*
 * Loops a MotionLayout through moveEnd, scale and moveStart without end: each completed transition
 * schedules the next state after that step's delay.
 */
package app.ui.helpers;

import android.util.Pair;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;

import com.app.fast.vpn.R;
import com.dradatro.app.anyvpn.ui.ConnectReportActivity;

public class RateViewTransitionListener extends TransitionAdapter {
    /**
     * Each pair holds a target state id and the delay in milliseconds before moving to it.
     */
    public Pair<Integer, Integer>[] pairs;
    public int index;

    public RateViewTransitionListener(final ConnectReportActivity activity){
        pairs = new Pair[]{
                new Pair<>(R.id.moveEnd, 500),
                new Pair<>(R.id.scale, 0),
                new Pair<>(R.id.moveStart, 0),

        };
        index = 0;
    }
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        // index wraps from 2 back to 0. After moveStart completes, moveEnd starts 500 ms later;
        // scale and moveStart each follow with no delay.
        if (index == pairs.length - 1){
            index = 0;
        } else {
            ++index;
        }
        final Pair<Integer, Integer> pair = pairs[index];
        motionLayout.postDelayed(new MotionStepRunnable(motionLayout, pair), pair.second);

    }

}
