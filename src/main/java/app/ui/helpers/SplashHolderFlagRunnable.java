/*
 * Marks the splash animation listener as finished and restarts the splash animation over 300 ms
 * from the view's current horizontal offset.
 */
package app.ui.helpers;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashHolderFlagRunnable implements Runnable {
    public final SplashActivity.SplashAnimationListener listener;

    public SplashHolderFlagRunnable(SplashActivity.SplashAnimationListener splashAnimationListener) {
        this.listener = splashAnimationListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The flag is set before startAnimation, so it is already true during that call.
        listener.finished = true;
        SplashActivity activity = listener.activity;
        activity.startAnimation(300L, activity.animView.getTranslationX());
    }
}
