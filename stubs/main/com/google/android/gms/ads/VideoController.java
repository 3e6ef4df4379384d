// Stand-in for the Google Mobile Ads SDK (not served here): VideoController of a native ad's video;
// it keeps the lifecycle callbacks the app sets.
package com.google.android.gms.ads;

public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
