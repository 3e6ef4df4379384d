package app.ads;

/**
 * Show-time events of one ad, set by the screen that shows it.
 */
public interface AdCallback {
    void onAdClicked();

    /**
     * InterstitialAd2.notifyClosed clears the callback before calling this, so it comes once for
     * each callback set.
     */
    void onAdClosed();
}
