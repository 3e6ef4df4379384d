/*
 * Single VPN controller shared by the app. connect picks a connector by the stored mode and
 * reports connecting, and connectors answer through onConnectorState. That method marks the
 * connection as connected, falls back from the primary to the backup connector in auto mode, or
 * reports the drop and a failure. Every change goes through notifyState, which records the state
 * and delivers it to the listener on the main thread. Server lists are downloaded on an io thread,
 * saved to "vpn_cfg", and may trigger a credentials refresh.
 */
package app.vpn.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.ikev2.android.security.Ikev2Config;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.vpn.config.VpnConfig;
import app.vpn.core.ConnectivityReceiver;
import app.vpn.core.NetworkChangeListener;
import app.vpn.core.ObjectFileWriter;
import app.vpn.data.AppSettings;
import app.vpn.data.ConfigFetcher;
import app.vpn.data.ServerDataTask;
import app.vpn.data.ServerInfo;
import app.vpn.data.ServerListResponse;
import common.event.EventTracker;
import common.util.AppContext;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import shared.main.app.vpn.AppConstants;
import shared.main.app.vpn.connection.ServerRefreshTask;
import shared.main.app.vpn.connector.VpnConnector;

/**
 * Runs the VPN connection with the connectors (primary OpenVPN, backup IKEv2) and the server
 * list fetching. States: 0 disconnected, 1 connected, 2 connecting, 3 connecting with the
 * fallback engine, 20 network lost. The listener is always called on the main thread.
 */
public final class VpnConnectionManager implements NetworkChangeListener {

    public interface StateListener {
        void onState(int state);

        void onConnectFailed(int tag);
    }

    public interface ServerRequestCallback {
    }

    public static class VpnControllerCallback implements ServerManager.ConnectCallback {
        public final VpnConnectionManager connectionManager;

        public VpnControllerCallback(VpnConnectionManager connectionManager) {
            this.connectionManager = connectionManager;
        }
    }

    /**
     * Eager singleton; the private constructor makes this the only instance.
     */
    public static final VpnConnectionManager instance = new VpnConnectionManager();
    public static String processName;

    /**
     * fetchServers runs its refresh task on this two-thread pool.
     */
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    /**
     * Index 0 is the primary connector and index 1 the backup; connect and the fallback both rely
     * on this order. startConnectors iterates it, so it must be set first.
     */
    public VpnConnector[] connectors;
    /**
     * Only this connector's reports are acted on; clearing it before a disconnect turns the old
     * connector's late reports into no-ops.
     */
    public VpnConnector activeConnector;
    public StateListener listener;
    public Context context;
    public ConnectivityReceiver receiver;
    // The server and the connect mode of the current connection.
    public ServerInfo server;
    public int mode;
    /**
     * Written by notifyState and networkChange and read by isConnected from other threads, hence
     * volatile.
     */
    public volatile int state;
    public boolean serviceEnabled = true;
    public boolean manualDisconnect;
    public volatile boolean certDownloading;
    /**
     * True from the start of a fetch until updateServerSelection. It blocks a second fetchServers
     * and makes ServerSelection.connect refuse to connect.
     */
    public volatile boolean serverFetching;
    public long elapsedBase;

    private VpnConnectionManager() {
    }

    public void startConnectors(Context context) {
        // The application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
        for (VpnConnector connector : connectors) {
            connector.start(this.context, this);
        }
        // Network changes reach networkChange through this receiver.
        receiver = ConnectivityReceiver.register(this);
    }

    public boolean isConnected() {
        return state == 1;
    }

    /**
     * Mode 0 (auto) tries the primary connector and falls back to the backup one; mode 1 is
     * OpenVPN, 2 IKEv2, 3 OpenVPN over UDP.
     */
    public void connect(ServerInfo server) {
        // The old connector is detached before it disconnects, so onConnectorState drops its final
        // reports.
        if (activeConnector != null) {
            VpnConnector previous = activeConnector;
            activeConnector = null;
            previous.disconnect();
        }
        this.server = server;
        // The mode is read again on every connect, with 0 (auto) as the default.
        mode = AppSettings.getVpnMode(0);
        manualDisconnect = false;
        // With no server or no connectors, the listener sees 0 and then a failure tagged with the
        // mode.
        if (server == null || connectors == null) {
            notifyState(0);
            notifyFailed(mode);
            return;
        }
        // Example: mode 3 sets bUdp and uses connectors[0]; mode 1 uses connectors[0] with bUdp
        // false.
        server.bUdp = mode == 3;
        // Only mode 2 starts on the backup; modes 0, 1 and 3 start on the primary.
        activeConnector = mode == 2 ? connectors[1] : connectors[0];
        notifyState(2);
        activeConnector.connect(server);
    }

    /**
     * Called by a connector on the main thread with 2, 1 or 0; reports of a connector that is no
     * longer active are dropped.
     */
    public void onConnectorState(VpnConnector connector, int connectorState) {
        if (connector != activeConnector) {
            return;
        }
        // A repeated report of 1 while already connected is ignored, so the start time is marked
        // once. A report of 2 changes nothing here.
        if (connectorState == 1 && state != 1) {
            AppSettings.markVpnStartTime();
            notifyState(1);
        } else if (connectorState == 0) {
            // Example: in mode 0 the primary reports 0 while the state is 2, so the backup takes
            // over with state 3 and no failure is reported. If the backup then reports 0, the
            // check fails on connector identity and the failure is reported.
            if (state != 1 && mode == 0 && connector == connectors[0]) {
                activeConnector = connectors[1];
                notifyState(3);
                activeConnector.connect(server);
                return;
            }
            // A drop after reaching 1 is a plain disconnect; only a connection that never reached
            // 1 counts as failed.
            boolean failed = state != 1;
            activeConnector = null;
            notifyState(0);
            if (failed) {
                notifyFailed(mode);
            }
        }
    }

    public void stopConnection(boolean manual) {
        // connect clears this flag again.
        manualDisconnect = manual;
        VpnConnector connector = activeConnector;
        activeConnector = null;
        if (connector != null) {
            connector.disconnect();
        }
        notifyState(0);
    }

    public void release() {
        listener = null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Losing the network drops the connection; the screen turns 20 back into 0 after a while.
     */
    @Override
    public void networkChange(boolean networkExceptVPN) {
        // Acts only when the non-VPN network is lost and a connection exists or is in progress.
        if (!networkExceptVPN && state != 0) {
            VpnConnector connector = activeConnector;
            activeConnector = null;
            // The state is set to 0 directly, because notifyState does not store 20; the listener
            // sees 20 while isConnected reads false.
            state = 0;
            if (connector != null) {
                connector.disconnect();
            }
            notifyState(20);
        }
    }

    public void notifyState(final int newState) {
        // 20 is a one-off notice; the stored state stays the value set before the call.
        if (newState != 20) {
            // The state is stored at once on the calling thread, while the listener hears of it
            // later on the main thread.
            state = newState;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so events posted before release but
                // delivered after it are dropped.
                if (listener != null) {
                    listener.onState(newState);
                }
            }
        });
    }

    public void notifyFailed(final int tag) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onConnectFailed(tag);
                }
            }
        });
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline, so the listener hears the change before
        // notifyState returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Probes the current servers, then fetches the list (ServerSubscriber.onComplete calls
     * fetchServerList). The callback is never called back.
     */
    public void fetchServers(ServerRequestCallback callback) {
        // A second call during a fetch does nothing.
        if (serverFetching) {
            return;
        }
        serverFetching = true;
        scheduler.execute(new ServerRefreshTask(ServerManager.instance, new VpnControllerCallback(this)));
    }

    public static void fetchServerList(final VpnConnectionManager manager) {
        manager.serverFetching = true;
        // The download runs on the io scheduler, and both success and error clear serverFetching
        // through updateServerSelection.
        Observable.create(new ServerDataTask(AppConstants.serverListUrls))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    ServerManager.instance.updateServers(response);
                    try {
                        // A failure to save is only logged; the selection and credentials are
                        // still updated.
                        ObjectFileWriter.writeObjectToStream(manager.context.openFileOutput("vpn_cfg", Context.MODE_PRIVATE), response, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateServerSelection(manager);
                    // refreshCert blocks this io thread while it downloads.
                    refreshCert(manager, response);
                }, error -> updateServerSelection(manager));
    }

    public static void updateServerSelection(VpnConnectionManager manager) {
        manager.serverFetching = false;
        // Posts the current selection, which may be null, under "update_server".
        EventTracker.INSTANCE.post("update_server", ServerManager.instance.getSelected());
    }

    /**
     * Fetches the VPN credentials again when the list names a newer version than the stored one,
     * and stores them as VPNApplication does at start.
     */
    public static void refreshCert(VpnConnectionManager manager, ServerListResponse response) {
        VpnConfig current = AppContext.loadCachedConfig(manager.context);
        // Example: stored version 5 with a list cert_ver of 5 is skipped, and cert_ver 6
        // downloads. With no stored config, any non-empty URL downloads.
        if (TextUtils.isEmpty(response.cert_url) || (current != null && current.version >= response.cert_ver)) {
            return;
        }
        manager.certDownloading = true;
        EventTracker.INSTANCE.post("download_cert_start", null);
        try {
            VpnConfig config = (VpnConfig) new ConfigFetcher(response.cert_url).call();
            if (config != null) {
                // The list's version is written onto the config so the next comparison sees it.
                config.version = response.cert_ver;
                AppContext.saveConfig(manager.context, config);
                ObjectFileWriter.importVpnProfile(manager.context, config.openVpn.getProfile(), config.version);
                Ikev2Config.storeRemoteCfg(new Ikev2Config.CA(config.ikve2.ikev_key, config.username,
                        config.password, config.ikve2.remote_id), config.version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared, and "download_cert_end" posted, even after a failure, since the catch falls
        // through to here.
        manager.certDownloading = false;
        EventTracker.INSTANCE.post("download_cert_end", null);
    }
}
