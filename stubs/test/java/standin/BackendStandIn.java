// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers by what a request
// carries, not by its path (the paths are hidden), and prints each request it handled.
//  - GET (with the API key): the app config, {"version":{"requiredVersion":..,"recommendedVersion":..}}
//  - POST of JSON with "collectionPhase" (with the API key): a device report, kept in deviceReports
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn implements AutoCloseable {
    /** The API key the identity clients must send; the EncodedStrings local settings give App the same. */
    public static final String API_KEY = "local-stand-in-key";
    public static final String API_KEY_HEADER = "X-Api-Key";

    /** The versions the app config names; settable, also by system properties backend.requiredVersion etc. */
    public volatile String requiredVersion = System.getProperty("backend.requiredVersion", "0.0.0");
    public volatile String recommendedVersion = System.getProperty("backend.recommendedVersion", "0.0.0");
    /** The device reports received, as JSON text. */
    public final List<String> deviceReports = new CopyOnWriteArrayList<>();
    /** One line per request handled: method, what it was, status. */
    public final List<String> handled = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private BackendStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on the given port (0: a free one) and sets system property backend.port to it. */
    public static BackendStandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendStandIn backend = new BackendStandIn(server);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty("backend.port", Integer.toString(server.getAddress().getPort()));
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The number of requests handled as the given kind, e.g. "app config". */
    public long count(String kind) {
        return handled.stream().filter(line -> line.contains(" " + kind + " ")).count();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        boolean keyed = API_KEY.equals(exchange.getRequestHeaders().getFirst(API_KEY_HEADER));
        String kind;
        int status;
        String answer = "";
        if ("GET".equals(method)) {
            kind = "app config";
            status = keyed ? 200 : 401;
            if (keyed) {
                answer = "{\"version\":{\"requiredVersion\":\"" + requiredVersion
                        + "\",\"recommendedVersion\":\"" + recommendedVersion + "\"}}";
            }
        } else if (contentType.startsWith("application/json") && body.contains("\"collectionPhase\"")) {
            kind = "device report";
            status = keyed ? 200 : 401;
            if (keyed) {
                deviceReports.add(body);
            }
        } else {
            kind = "unknown request";
            status = 404;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        String line = method + " " + kind + " " + status;
        handled.add(line);
        System.out.println("backend stand-in: " + line + (kind.equals("device report") ? " " + body : ""));
    }
}
