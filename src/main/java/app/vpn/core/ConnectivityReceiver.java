/*
 * Turns connectivity-change broadcasts into one boolean for a NetworkChangeListener. The value is
 * true only when there is a connected active network and either the Wi-Fi or the mobile network
 * reports CONNECTED. register builds the receiver and registers it on the listener's own context.
 */
package app.vpn.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends android.content.BroadcastReceiver {
    public static final int INITIAL_STATE=0;
    public NetworkChangeListener listener;
    public ConnectivityReceiver(NetworkChangeListener listener){
        this.listener=listener;
    }

    /**
     * Any failure while registering is swallowed and gives null, so callers must check the result
     * before unregistering it.
     */
    public static ConnectivityReceiver register(NetworkChangeListener listener) {
        try {
            ConnectivityReceiver receiver=new ConnectivityReceiver(listener);
            listener.getContext().registerReceiver(receiver,
                    new IntentFilter(
                            ConnectivityManager.CONNECTIVITY_ACTION));
            return receiver;
        } catch(Throwable tr) {
           return null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener!=null) {
            boolean hasNetwork = false;
            try {
                ConnectivityManager cm=(ConnectivityManager)context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if(cm!=null) {
                    NetworkInfo ni=cm.getActiveNetworkInfo();
                    // The active network must be connected first. Wi-Fi is then checked before
                    // mobile, so any other connected type still reports false.
                    if(ni!=null&&ni.isConnected()) {
                        NetworkInfo wifi=cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if(wifi!=null&&wifi.getState()==NetworkInfo.State.CONNECTED) {
                            hasNetwork=true;
                        } else {
                            NetworkInfo mobile=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                            if(mobile!=null&&mobile.getState()==NetworkInfo.State.CONNECTED) {
                                hasNetwork=true;
                            }
                        }
                    }
                }
            } catch(Exception tr) {
            }
            // This call is reached even after a failed service lookup or a thrown exception, so
            // the listener then hears false.
            listener.networkChange(hasNetwork);
        }
    }
}
