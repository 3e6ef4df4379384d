package app.ui.helpers;

import app.ads.callback.AdCallback;

import com.dradatro.app.anyvpn.ui.SplashActivity;
import com.dradatro.app.anyvpn.ui.home.MainActivity;

import common.util.AppContext;

public class SplashAdCloseListener implements AdCallback {
    /**
     * The activity argument is not kept. Navigation uses the application context instead.
     */
    public SplashAdCloseListener(SplashActivity activity){}
    @Override // app.ads.callback.AdCallback
    public void onAdClosed() {
        // Closing the splash ad always leads to the main screen; clicks do nothing.
        AppContext.openActivity(AppContext.context, MainActivity.class);
    }

    @Override // app.ads.callback.AdCallback
    public void onAdClicked() {

    }
}
