package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad's media; none of them is acted on.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
