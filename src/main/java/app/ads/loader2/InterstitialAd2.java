package app.ads.loader2;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.ads.AdRequest;
import com.dradatro.app.anyvpn.data.LocationInfo;

import app.ads.AdCallback;
import app.ads.listener.AdEventListener;
import app.vpn.config.AdSource;
import app.vpn.data.AppSettings;

import java.util.UUID;

/**
 * One ad requested from one ad source for a placement, holding the loaded ad object.
 */
public abstract class InterstitialAd2<T> {

    /**
     * A loaded ad is shown only within an hour of loading.
     */
    public static final long EXPIRE_TIME = 60 * 60 * 1000;

    public interface RequestObserver {
        void onRequested();
    }

    public String placeId;
    public String adId;
    public String adUnitId;
    public AdSource source;
    public int weight;
    public T adObject;
    /**
     * Load events.
     */
    public AdEventListener listener;
    /**
     * Show events, set by the screen that shows the ad.
     */
    public AdCallback callback;
    public long requestedAt;
    public long loadedAt;
    /**
     * True while the request is in flight.
     */
    public boolean active;
    public RequestObserver requestObserver;
    public Context context;

    /**
     * Every instance gets a new random adId, so two requests for one placement and source stay
     * apart.
     */
    public InterstitialAd2(Context context, String placeId, AdSource source) {
        this.context = context;
        this.placeId = placeId;
        this.source = source;
        this.adUnitId = source.adPlaceID;
        this.adId = UUID.randomUUID().toString();
        // A new ad counts as in flight until a load callback clears active.
        this.active = true;
    }

    public boolean isLoaded() {
        // Loaded means an ad object is held; destroy drops it again.
        return adObject != null;
    }

    public boolean isValid() {
        // Example: loaded at t, it is valid until just before t + 3,600,000 ms; at exactly one
        // hour it is not. An unloaded ad is never valid.
        return isLoaded() && System.currentTimeMillis() - loadedAt < EXPIRE_TIME;
    }

    /**
     * The second argument is ignored by both loaders here.
     */
    public abstract void show(Activity activity, String unused);

    /**
     * Tells the show callback once that the ad is gone.
     */
    public void notifyClosed() {
        // The field is cleared before the call, so a repeated or re-entrant notifyClosed does not
        // close twice.
        AdCallback c = callback;
        callback = null;
        if (c != null) {
            c.onAdClosed();
        }
    }

    /**
     * The ad is done with: the show callback hears it closed, and the ad object is dropped.
     */
    public void destroy() {
        // adObject is still set while onAdClosed runs.
        notifyClosed();
        adObject = null;
    }

    /**
     * A new builder for each request; location is added only for sources with locationAd set.
     */
    public AdRequest.Builder createRequestBuilder() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Location is optional; any failure while reading it leaves it out.
        if (source.locationAd) {
            try {
                LocationInfo locationInfo = AppSettings.loadLocationInfo();
                if (locationInfo != null) {
                    Location location = locationInfo.getLocation();
                    if (location != null) {
                        builder.setLocation(location);
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        return builder;
    }
}
