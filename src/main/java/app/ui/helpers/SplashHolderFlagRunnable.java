package app.ui.helpers;

import com.dradatro.app.anyvpn.ui.SplashActivity;

public final class SplashHolderFlagRunnable implements Runnable {
    public final SplashActivity.SplashAnimationListener holder;

    public SplashHolderFlagRunnable(SplashActivity.SplashAnimationListener splashAnimationListener) {
        this.holder = splashAnimationListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SplashActivity.SplashAnimationListener holder = this.holder;
        // The flag is set before the next animation starts, so the listener can tell the first run
        // is done.
        holder.finished = true;
        SplashActivity activity = holder.this$0;
        // Runs over 300 ms, starting from the view's current horizontal offset.
        activity.startAnimation(300L, activity.animView.getTranslationX());
    }
}
