// Stand-in for strongSwan's VPN service side (not served here). There is no charon, no tunnel
// and no socket: start posts CONNECTING then CONNECTED to the state listeners on the main looper
// and starts the app's VpnService (vpnServiceClass); stop drops what a start left pending and
// posts DISABLED. The gateway is never contacted.
package org.ikev2.android.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.ikev2.android.security.Ikev2Config;

import java.util.concurrent.CopyOnWriteArrayList;

public class Ikev2VPNImpl {

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED
    }

    public interface StateListener {
        void stateChanged(State state);
    }

    public static Class<?> vpnServiceClass;
    public static volatile State state = State.DISABLED;
    public static String gateway;
    public static int port;

    private static final CopyOnWriteArrayList<StateListener> listeners = new CopyOnWriteArrayList<>();
    // Each start or stop begins a new session; posts of an earlier one are dropped.
    private static volatile int session;
    private static boolean failNext;

    public static void addStateListener(StateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Test hook: the next start goes from CONNECTING back to DISABLED instead of CONNECTED.
     */
    public static synchronized void failNextStart() {
        failNext = true;
    }

    public static synchronized void start(Context context, String gateway, int port, Ikev2Config.CA ca) {
        boolean fail = failNext;
        failNext = false;
        session++;
        Ikev2VPNImpl.gateway = gateway;
        Ikev2VPNImpl.port = port;
        post(State.CONNECTING);
        if (fail) {
            post(State.DISABLED);
            return;
        }
        if (vpnServiceClass != null) {
            context.startService(new Intent(context, vpnServiceClass));
        }
        post(State.CONNECTED);
    }

    public static synchronized void stop(Context context) {
        session++;
        if (vpnServiceClass != null) {
            context.stopService(new Intent(context, vpnServiceClass));
        }
        post(State.DISABLED);
    }

    private static void post(final State newState) {
        final int postedIn = session;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (postedIn == session) {
                    state = newState;
                    for (StateListener listener : listeners) {
                        listener.stateChanged(newState);
                    }
                }
            }
        });
    }
}
