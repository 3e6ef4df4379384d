/*
 * Singleton that starts a one-time location lookup. Results go to LocationConsumer, which sets
 * loaded; errors go to ErrorIgnorer, so a failed lookup leaves loaded false. The countryNames map
 * is filled by CountryNameLoader.
 */
package app.vpn.connection;

import android.annotation.SuppressLint;

import com.dradatro.app.anyvpn.data.LocationInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import common.util.AppContext;
import app.vpn.data.LocationFetcher;

public final class LocationLoader {

    public static final class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LocationLoader instance = new LocationLoader();
    }

    public HashMap<String, String> countryNames;
    public boolean loaded;

    private LocationLoader() {
    }

    /**
     * Returns at once after a successful load. With no VPN up, it runs the LocationFetcher
     * callable on a new thread. Otherwise it uses AppContext.fetchLocation on the io scheduler and
     * delivers results on the main thread.
     */
    public void loadLocation() {
        if (loaded)
            return;
        if (!VpnConnectionManager.instance.isConnected()) {
            Observable<LocationInfo> locationInfoObservable = Observable.fromCallable(
                    LocationFetcher.INSTANCE
            );
            locationInfoObservable.subscribeOn(Schedulers.newThread())
                    .subscribe(new LocationConsumer(this), ErrorIgnorer.INSTANCE);
        } else {
            AppContext.fetchLocation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LocationConsumer(this), ErrorIgnorer.INSTANCE);
        }
    }
}
