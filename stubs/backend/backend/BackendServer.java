// Stand-in for the app's backend and the IP lookup services (not reachable here): a small HTTP
// server on 127.0.0.1 that answers
//   POST /servers  the server list (ServerDataTask), with the servers and cert_ver of servers.json
//                  beside this file and a cert_url naming /cert, for a request that carries the
//                  device info;
//   POST /cert     the VPN credentials (ConfigFetcher), the tagged values of credentials.txt, for a
//                  request that carries the device info;
//   GET  /ipinfo   the IP lookup in IpInfo's shape (AppConstants.ipLookupUrl), for the caller's
//                  address with the location locations.json gives for it;
//   GET  /json     ip-api.com's shape for the same lookup (LocationFetcher).
// start() also routes the plain-HTTP requests for ip-api.com to it (as a proxy, through the
// default ProxySelector, which OkHttp reads when a client is built), and listens on the servers'
// first TCP ports so the app's ping probe finds them. Start it before the app builds its client.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final File DEFAULT_DATA_DIR = new File("stubs/backend/backend");
    public static final String[] ROUTED_HOSTS = {"ip-api.com"};

    public final File dataDir;
    private HttpServer server;
    private ExecutorService executor;
    private final List<ServerSocket> serverPorts = new ArrayList<>();
    private ProxySelector previousSelector;

    public BackendServer() {
        this(DEFAULT_DATA_DIR);
    }

    /**
     * dataDir holds servers.json, credentials.txt and locations.json.
     */
    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public synchronized void start() throws IOException {
        executor = Executors.newCachedThreadPool();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/servers", this::serverList);
        server.createContext("/cert", this::credentials);
        server.createContext("/ipinfo", this::ipInfo);
        server.createContext("/json", this::ipApi);
        server.setExecutor(executor);
        server.start();
        listenOnServerPorts();
        routeHosts(ROUTED_HOSTS);
    }

    public synchronized void stop() {
        if (previousSelector != null) {
            ProxySelector.setDefault(previousSelector);
            previousSelector = null;
        }
        for (ServerSocket socket : serverPorts) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        serverPorts.clear();
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String serverListUrl() {
        return baseUrl() + "/servers";
    }

    public String ipLookupUrl() {
        return baseUrl() + "/ipinfo";
    }

    /**
     * Plain-HTTP requests for these hosts go to this server as their proxy; others as before.
     */
    public void routeHosts(String... hosts) {
        final List<String> routed = Arrays.asList(hosts);
        final ProxySelector previous = ProxySelector.getDefault();
        final Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if ("http".equals(uri.getScheme()) && routed.contains(uri.getHost())) {
                    return Collections.singletonList(proxy);
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                if (previous != null) {
                    previous.connectFailed(uri, address, e);
                }
            }
        });
        if (previousSelector == null) {
            previousSelector = previous;
        }
    }

    // POST /servers: the body is the device info (JSON) the app sends.
    private void serverList(HttpExchange exchange) throws IOException {
        if (hasDeviceInfo(exchange)) {
            try {
                reply(exchange, 200, readData("servers.json").put("cert_url", baseUrl() + "/cert").toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    // POST /cert: the body is the device info (JSON) the app sends.
    private void credentials(HttpExchange exchange) throws IOException {
        if (hasDeviceInfo(exchange)) {
            reply(exchange, 200, new String(Files.readAllBytes(new File(dataDir, "credentials.txt").toPath()),
                    StandardCharsets.UTF_8));
        }
    }

    // Refuses (and answers) a request that is not a POST of the device info.
    private static boolean hasDeviceInfo(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"error\":\"POST only\"}");
            return false;
        }
        try {
            JSONObject device = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (device.optString("pkg").isEmpty()) {
                reply(exchange, 400, "{\"error\":\"no device info\"}");
                return false;
            }
            return true;
        } catch (JSONException e) {
            reply(exchange, 400, "{\"error\":\"bad request\"}");
            return false;
        }
    }

    // GET /ipinfo: ipinfo.io's shape.
    private void ipInfo(HttpExchange exchange) throws IOException {
        String ip = callerAddress(exchange);
        JSONObject location = locationOf(ip);
        if (location == null) {
            reply(exchange, 404, "{\"error\":\"unknown address " + ip + "\"}");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("ip", ip);
            for (String key : new String[]{"loc", "city", "region", "country", "org", "postal"}) {
                info.put(key, location.optString(key));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, 200, info.toString());
    }

    // GET /json: ip-api.com's shape.
    private void ipApi(HttpExchange exchange) throws IOException {
        String ip = callerAddress(exchange);
        JSONObject location = locationOf(ip);
        JSONObject info = new JSONObject();
        try {
            info.put("query", ip);
            if (location == null) {
                info.put("status", "fail");
                info.put("message", "unknown address");
            } else {
                String[] loc = location.optString("loc").split(",");
                info.put("status", "success");
                info.put("country", location.optString("country_name"));
                info.put("countryCode", location.optString("country"));
                info.put("regionName", location.optString("region"));
                info.put("city", location.optString("city"));
                info.put("zip", location.optString("postal"));
                info.put("lat", Double.parseDouble(loc[0]));
                info.put("lon", Double.parseDouble(loc[1]));
                info.put("org", location.optString("org"));
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        reply(exchange, 200, info.toString());
    }

    private JSONObject locationOf(String ip) throws IOException {
        return readData("locations.json").optJSONObject(ip);
    }

    private static String callerAddress(HttpExchange exchange) {
        return exchange.getRemoteAddress().getAddress().getHostAddress();
    }

    private JSONObject readData(String name) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(name + ": " + e.getMessage(), e);
        }
    }

    // Every server's first TCP port, on its own 127.0.0.x host, accepts and closes connections.
    private void listenOnServerPorts() throws IOException {
        JSONObject list = readData("servers.json");
        for (String group : new String[]{"servers", "vip_servers", "pro_servers"}) {
            JSONArray entries = list.optJSONArray(group);
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = entries.optJSONObject(i);
                JSONArray ports = entry.optJSONArray("tcpPorts");
                if (ports == null || ports.length() == 0) {
                    continue;
                }
                final ServerSocket socket = new ServerSocket();
                try {
                    socket.bind(new InetSocketAddress(InetAddress.getByName(entry.optString("host")),
                            Integer.parseInt(ports.optString(0))));
                } catch (IOException e) {
                    System.err.println("backend: cannot listen for " + entry.optString("host") + ": " + e.getMessage());
                    socket.close();
                    continue;
                }
                serverPorts.add(socket);
                executor.execute(() -> {
                    while (!socket.isClosed()) {
                        try (Socket client = socket.accept()) {
                            client.getOutputStream().flush();
                        } catch (IOException ignored) {
                        }
                    }
                });
            }
        }
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
