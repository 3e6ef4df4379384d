/*
 * Callback contract for ConnectivityReceiver: supplies a context and receives connectivity
 * results.
 */
package app.vpn.core;

import android.content.Context;

public interface NetworkChangeListener {
    Context getContext();
    void networkChange(boolean networkExceptVPN);
}
