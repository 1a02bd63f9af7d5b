// Replacement for the app's backend (config, server list, location, connect-status and ad-value uploads), a server
// this project cannot reach: a small HTTP server on 127.0.0.1 that answers each endpoint the app's Retrofit
// interfaces call with the JSON of a data file (data/*.json; "{{tcpPort}}" and "{{udpPort}}" in them become the
// ports of the VPN server replacement it also runs: a TCP port that accepts connections and a UDP port that echoes
// datagrams). It keeps every request body it receives, uploads included, in memory.
//
// Run: java -cp <classes> backend.BackendServer [port] [data dir]   (port 8080, data dir stubs/backend/data)
// Tests: BackendServer.start() (a free port; data dir from the system property backend.data or stubs/backend/data),
// then point the system property api.base.url at baseUrl().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final String CONFIG = "/api/config";
    public static final String VPS = "/api/vps";
    public static final String LOCATION = "/api/location";
    public static final String CONNECT_STATUS = "/api/connect/status";
    public static final String AD_VALUE = "/api/ad/value";

    /** Each endpoint and the data file it answers with. */
    private static final Map<String, String> ROUTES = new LinkedHashMap<>();

    static {
        ROUTES.put(CONFIG, "config.json");
        ROUTES.put(VPS, "vps.json");
        ROUTES.put(LOCATION, "location.json");
        ROUTES.put(CONNECT_STATUS, "connect_status.json");
        ROUTES.put(AD_VALUE, "ad_value.json");
    }

    private final Path dataDir;
    private final HttpServer http;
    private final ServerSocket tcp;
    private final DatagramSocket udp;
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, String> overrides = new ConcurrentHashMap<>();

    private BackendServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        tcp = new ServerSocket(0, 50, loopback);
        udp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
        for (String path : ROUTES.keySet()) {
            http.createContext(path, this::handle);
        }
    }

    /** Starts on a free port with the default data dir. */
    public static BackendServer start() throws IOException {
        return start(0, Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        BackendServer server = new BackendServer(port, dataDir);
        server.http.start();
        daemon(server::acceptTcp).start();
        daemon(server::echoUdp).start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataDir = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data");
        BackendServer server = start(port, dataDir);
        System.out.println("backend: " + server.baseUrl() + " (VPN server tcp " + server.tcpPort() + ", udp "
                + server.udpPort() + ", data " + dataDir.toAbsolutePath() + ")");
        new CountDownLatch(1).await();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    /** The request bodies received on an endpoint (e.g. CONNECT_STATUS, AD_VALUE), oldest first. */
    public List<String> received(String path) {
        List<String> bodies = received.get(path);
        if (bodies == null) {
            return Collections.emptyList();
        }
        synchronized (bodies) {
            return new ArrayList<>(bodies);
        }
    }

    public List<String> connectStatusUploads() {
        return received(CONNECT_STATUS);
    }

    public List<String> adValueUploads() {
        return received(AD_VALUE);
    }

    /** Answers the endpoint with this JSON instead of its data file; null goes back to the file. */
    public void respond(String path, String json) {
        if (json == null) {
            overrides.remove(path);
        } else {
            overrides.put(path, json);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            tcp.close();
        } catch (IOException ignored) {
            // closing only
        }
        udp.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        received.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(body);
        String file = ROUTES.get(path);
        String json = overrides.get(path);
        if (json == null && file != null) {
            Path data = dataDir.resolve(file);
            json = Files.exists(data) ? Files.readString(data, StandardCharsets.UTF_8) : null;
        }
        byte[] answer = json == null ? new byte[0] : json
                .replace("{{tcpPort}}", String.valueOf(tcpPort()))
                .replace("{{udpPort}}", String.valueOf(udpPort()))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(json == null ? 404 : 200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The VPN server's TCP port: accepts each connection and holds it until the client closes it. */
    private void acceptTcp() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                daemon(() -> {
                    try (Socket s = socket; InputStream in = s.getInputStream()) {
                        while (in.read() != -1) {
                            // drain until the client closes
                        }
                    } catch (IOException ignored) {
                        // the client went away
                    }
                }).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The VPN server's UDP port: sends every datagram back. */
    private void echoUdp() {
        byte[] buffer = new byte[1500];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                udp.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    }
}
