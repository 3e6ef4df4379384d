package app.vpn.connection;

import android.annotation.SuppressLint;

import com.dradatro.app.anyvpn.data.LocationInfo;

import java.util.HashMap;

import app.common.AppContext;
import app.vpn.data.LocationFetcher;

/**
 * Process-wide singleton that loads the user's location once per process.
 */
public final class LocationLoader {

    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LocationLoader instance = new LocationLoader();
    }

    public HashMap<String, String> countryNames;
    public boolean loaded;

    private LocationLoader() {
    }

    public void loadLocation() {
        // After one successful load, later calls do nothing.
        if (loaded)
            return;
        // When no VPN is connected, the location comes from LocationFetcher; when connected, from
        // AppContext.fetchLocation. Errors are ignored in both branches.
        if (!VpnConnectionManager.instance.isConnected()) {
            f.a.p.e.c.e_2<LocationInfo> locationInfoObservable = new f.a.p.e.c.e_2<>(
                    LocationFetcher.INSTANCE
            );
            locationInfoObservable.h(f.a.r.a_2.d_5)
                    .f(new LocationConsumer(LocationLoader.this), ErrorIgnoringConsumer.instance,
                            f.a.p.b.a_2.b,
                            f.a.p.b.a_2.c
                    );
        } else {
            AppContext.fetchLocation()
                    .h(f.a.r.a_2.c)
                    .d(f.a.l.a.a_2.a())
                    .f(new LocationSaver(LocationLoader.this), ErrorIgnorer.INSTANCE,
                            f.a.p.b.a_2.b,
                            f.a.p.b.a_2.c
                    );
        }
    }
}
