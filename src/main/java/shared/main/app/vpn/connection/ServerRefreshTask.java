package shared.main.app.vpn.connection;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.vpn.connection.ServerManager;
import app.vpn.connection.ServerSubscriber;
import app.vpn.data.ServerInfo;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Ping-probes every server of the manager, several at a time, and hands the run to a
 * ServerSubscriber (which picks a server when it ends).
 */
public final class ServerRefreshTask implements Runnable {

    public static final int TIMEOUT_MS = 3000;

    public final ServerManager serverManager;
    public final ServerManager.ConnectCallback callback;

    public ServerRefreshTask(ServerManager serverManager) {
        this(serverManager, null);
    }

    public ServerRefreshTask(ServerManager serverManager, ServerManager.ConnectCallback callback) {
        this.serverManager = serverManager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Up to 8 probes run at once. This method never shuts the pool down; it is passed to
        // ServerSubscriber along with the run.
        ExecutorService executor = Executors.newFixedThreadPool(8);
        Scheduler scheduler = Schedulers.from(executor);
        // Only servers of type 4 are probed. flatMap emits them in the order the probes finish,
        // not in list order.
        Observable.fromIterable(serverManager.filterByType(4))
                .flatMap(server -> Observable.fromCallable(() -> ping(server)).subscribeOn(scheduler))
                .subscribe(new ServerSubscriber(serverManager, executor, callback));
    }

    /**
     * Sets pingTime to the time of a TCP connect to the server's first TCP port, or -1 when
     * there is none or it does not answer within the timeout.
     */
    public static ServerInfo ping(ServerInfo server) {
        long pingTime = -1L;
        if (server.tcpPorts != null && server.tcpPorts.length > 0) {
            long start = System.currentTimeMillis();
            try (Socket socket = new Socket()) {
                // A non-numeric port or an unresolvable host falls into the catch and counts as no
                // answer.
                socket.connect(new InetSocketAddress(server.ip, Integer.parseInt(server.tcpPorts[0])), TIMEOUT_MS);
                // Only the connect is timed. Example: start at 1000 and connected at 1042 gives
                // 42. A connect still pending at 3000 ms throws and leaves -1.
                pingTime = System.currentTimeMillis() - start;
            } catch (Exception ignored) {
            }
        }
        // The ServerInfo is updated in place and also returned.
        server.pingTime = pingTime;
        return server;
    }
}
