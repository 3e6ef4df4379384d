/*
 * Extends IVPN with the Android service lifecycle callbacks and registration of BuilderCreator
 * objects.
 */
package app.vpn.core;

import com.base.vpn.IVPN;

public interface VpnServiceApi extends IVPN {

    /**
     * Declares no methods; it serves only as a type for addBuilderCreator.
     */
    interface BuilderCreator {

    }

    void addBuilderCreator(BuilderCreator creator);

    android.os.IBinder onBind(android.content.Intent intent);

    void onCreate();

    void onDestroy();

    void onRevoke();

    int onStartCommand(android.content.Intent intent, int flags, int startId);
}
