/*
 * Runnable that stops a ValueAnimator if it is still running, so a cancel can be posted to fire
 * after a delay.
 */
package app.ui.helpers;

import android.animation.ValueAnimator;

public final class CancelAnimatorRunnable implements Runnable {
    public final ValueAnimator animator;

    public CancelAnimatorRunnable(ValueAnimator valueAnimator) {
        this.animator = valueAnimator;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The check makes a late run do nothing once the animation has already ended.
        if (animator.isRunning()) {
            animator.cancel();
        }
    }
}
