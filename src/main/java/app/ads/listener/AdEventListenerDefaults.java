package app.ads.listener;

/**
 * The default bodies of AdEventListener, for implementers that call them explicitly.
 */
public final class AdEventListenerDefaults {

    /**
     * Does nothing, as the interface's default onAdClicked does.
     */
    public static void onAdClicked(AdEventListener listener) {
    }
}
