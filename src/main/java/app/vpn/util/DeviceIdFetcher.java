package app.vpn.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import common.util.AppContext;

/**
 * Reads the Google advertising id into AppContext.advertisingId. It blocks, so it runs on its own
 * thread; on any failure the id stays empty.
 */
public class DeviceIdFetcher implements Runnable {

    public final Context context;

    public DeviceIdFetcher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The Play services call blocks and must not run on the main thread. Any failure,
        // including missing Play services, leaves the field as it was.
        try {
            AppContext.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Throwable ignored) {
        }
    }
}
