/*
 * Observer for a server-related stream in which only the subscription and terminal events matter,
 * since items are ignored. It flags ServerManager as connecting on subscribe. On error or
 * completion it clears the flag, shuts down the executor, runs autoSelect and refreshes the
 * selection through VpnConnectionManager.
 */
package app.vpn.connection;

import java.util.concurrent.ExecutorService;

import app.vpn.data.ServerInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ServerSubscriber implements Observer<ServerInfo> {

    public final ExecutorService executor;
    /**
     * If non-null, this must be a VpnConnectionManager.VpnControllerCallback, because the terminal
     * handlers cast it to that type.
     */
    public final ServerManager.ConnectCallback callback;
    public final ServerManager manager;

    public ServerSubscriber(ServerManager manager, ExecutorService executor, ServerManager.ConnectCallback callback) {
        this.manager = manager;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.manager.connecting = true;
    }

    @Override
    public void onNext(ServerInfo serverInfo) {

    }

    /**
     * The error path does the same cleanup as completion but skips the elapsed-time reset and the
     * server list fetch.
     */
    @Override
    public void onError(Throwable th) {
        this.manager.connecting = false;
        if (this.executor != null) {
            this.executor.shutdown();
        }
        ServerManager.autoSelect(this.manager);
        if (this.callback != null) {
            VpnConnectionManager.updateServerSelection(
                    ((VpnConnectionManager.VpnControllerCallback) this.callback).connectionManager
            );
        }
    }

    @Override
    public void onComplete() {
        this.manager.connecting = false;
        if (this.executor != null) {
            this.executor.shutdown();
        }
        ServerManager.autoSelect(this.manager);
        if (this.callback != null) {
            VpnConnectionManager.VpnControllerCallback controllerCallback = (VpnConnectionManager.VpnControllerCallback) this.callback;
            // Resets the connection manager's elapsed-time base to now before refreshing the
            // selection. Any failure from the following server list fetch is dropped.
            controllerCallback.connectionManager.elapsedBase = System.currentTimeMillis();
            VpnConnectionManager.updateServerSelection(controllerCallback.connectionManager);
            try {
                VpnConnectionManager.fetchServerList(controllerCallback.connectionManager);
            } catch (Throwable ignored) {
            }
        }
    }
}
