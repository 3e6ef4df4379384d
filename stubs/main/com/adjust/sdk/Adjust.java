// Stand-in for the Adjust SDK (not served here): Adjust. Nothing is tracked or sent, so every call
// does nothing.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    /**
     * Does nothing here, unlike the SDK, which starts tracking with this config.
     */
    public static void onCreate(AdjustConfig config) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
