// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers by what a request
// carries, not by its path (the paths are hidden), and prints each request it handled.
//  - GET (with the API key): the app config, {"version":{"requiredVersion":..,"recommendedVersion":..}}
//  - POST of JSON with "collectionPhase" (with the API key): a device report, kept in deviceReports
//  - POST form service=connect (appInstallKey, scanKey): pairing; a known open code is claimed by that
//    install key. POST form service=savePaymentScan (codeline) or with qrscan: an upload, kept in
//    uploads on rc 0. Replies {"rc":n}: 0 ok, 2 unknown code, 3 code claimed by another install key.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn implements AutoCloseable {
    /** The API key the identity clients must send; the EncodedStrings local settings give App the same. */
    public static final String API_KEY = "local-stand-in-key";
    public static final String API_KEY_HEADER = "X-Api-Key";

    /**
     * The versions the app config names; settable, also by system properties backend.requiredVersion etc. The
     * recommended version is by default the required one (a config recommending less than it requires is invalid).
     */
    public volatile String requiredVersion = System.getProperty("backend.requiredVersion", "0.0.0");
    public volatile String recommendedVersion = System.getProperty("backend.recommendedVersion", requiredVersion);
    /** The device reports received, as JSON text. */
    public final List<String> deviceReports = new CopyOnWriteArrayList<>();
    /** Open pairing sessions (codes the e-banking side opened), also system property backend.pairingCodes. */
    public final Set<String> openCodes = ConcurrentHashMap.newKeySet();
    /** Pairing code to the install key that claimed it. */
    public final Map<String, String> claimed = new ConcurrentHashMap<>();
    /** The uploads received: the code line or the QR text. */
    public final List<String> uploads = new CopyOnWriteArrayList<>();
    /** An rc that uploads get instead of the rule's (null: the rule), e.g. 1 for a failure on the backend's side. */
    public volatile Integer uploadRc;
    /** One line per request handled: method, what it was, status. */
    public final List<String> handled = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private BackendStandIn(HttpServer server) {
        this.server = server;
        for (String code : System.getProperty("backend.pairingCodes", "").split(",")) {
            if (!code.isBlank()) {
                openCodes.add(code.strip());
            }
        }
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
        } else if (contentType.startsWith("application/x-www-form-urlencoded")) {
            Map<String, String> form = new HashMap<>();
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            String service = form.get("service");
            String upload = "savePaymentScan".equals(service) ? form.get("codeline") : form.get("qrscan");
            kind = "connect".equals(service) ? "pairing" : upload != null ? "upload" : "unknown form";
            status = kind.equals("unknown form") ? 404 : 200;
            if (status == 200) {
                Integer forcedRc = kind.equals("upload") ? uploadRc : null;
                int rc = forcedRc != null ? forcedRc : rc(form.get("scanKey"), form.get("appInstallKey"), kind.equals("pairing"));
                if (rc == 0 && upload != null) {
                    uploads.add(upload);
                }
                answer = "{\"rc\":" + rc + "}";
            }
            body = form.toString();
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
        System.out.println("backend stand-in: " + line + (kind.equals("app config") ? "" : " " + body + " " + answer));
    }

    /** 0 when the code is open (claimed now, for pairing) or claimed by this install key; 3 if by another; else 2. */
    private int rc(String code, String installKey, boolean pairing) {
        String owner = claimed.get(String.valueOf(code));
        if (owner != null) {
            return owner.equals(installKey) ? 0 : 3;
        }
        if (pairing && code != null && installKey != null && openCodes.remove(code)) {
            claimed.put(code, installKey);
            return 0;
        }
        return 2;
    }
}
