/*
 * Tests the device reporter against a local BackendStandIn started fresh for each test. It checks
 * that an appActivated report is sent once the network is available and not repeated for an
 * unchanged device, and that a suspicious file name set in the session data reaches the report. It
 * also checks that a lost network holds the first send back until the network returns, and that
 * each report gives its HTTP connection back to the pool. awaitReport polls the backend because
 * reports are sent on other threads.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import okhttp3.OkHttpClient;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        // Port 0 lets the system choose a free port.
        backend = BackendStandIn.start(0);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds in all, until at least count reports
     * arrived, then parses the count-th; for count 1 that is the first report received.
     */
    private JSONObject awaitReport(int count) throws Exception {
        for (int i = 0; i < 100 && backend.deviceReports.size() < count; i++) {
            Thread.sleep(100);
        }
        return new JSONObject(backend.deviceReports.get(count - 1));
    }

    @Test
    public void appActivatedIsSentOnceOnlineAndAnUnchangedDeviceIsNotSentAgain() throws Exception {
        SecurityClient client = AppClients.securityClient(null);
        // The reporter comes from the client's lazily created cddc service, so the test can call
        // it again afterwards.
        DeviceReporter reporter = client.securityComponents.cddcService.lazyInstance.get();
        // The connectivity broadcast plus idling the main looper delivers the change, after which
        // the reporter sends appActivated.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject report = awaitReport(1);
        assertEquals("appActivated", report.getString("collectionPhase"));
        JSONObject data = report.getJSONObject("data");
        assertEquals(app.getPackageName(), data.getString("appUID"));
        // The installation id in the report must be the one the client's device identity holds.
        assertEquals(client.securityComponents.deviceIdServiceFactory.getIdentity().getInstallationId(),
                data.getString("appInstallationId"));

        // A second report with nothing changed must not reach the backend, so the count stays 1.
        reporter.report();
        assertEquals(1, backend.deviceReports.size());
    }

    @Test
    public void aSuspiciousFileNameIsReported() throws Exception {
        DeviceReporter reporter = AppClients.securityClient(null).securityComponents.cddcService.lazyInstance.get();
        // The property is set straight in the session data, so the report carries it without any
        // file being found.
        reporter.getSessionData().put(SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key, "/data/local/tmp/x");
        reporter.sendReport("periodicCheck", false);
        assertTrue(awaitReport(1).getJSONObject("data").has(SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key));
    }

    /** A reporter of its own (its periodic reports stopped), starting its tasks on executor. */
    private DeviceReporter reporter(OkHttpClient http, String url, Executor executor, ConnectivityReceiver receiver) {
        // A storage of its own with zero cache timeouts, built the same way the client builds it.
        SecureStorage storage = new StorageServiceFactory(app, new CacheTimeouts(0L, 0L), null).getStorage();
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
        DeviceReporter reporter = new DeviceReporter(app, 26, http, Uri.parse(url), scheduler, executor,
                new DeviceIdentity(null, storage), storage, receiver);
        // Shutting the scheduler down right after construction stops the periodic reports, so only
        // tasks handed to executor can be seen.
        scheduler.shutdownNow();
        return reporter;
    }

    @Test
    public void aLostNetworkHoldsAppActivatedBackUntilTheNetworkReturns() {
        // The receiver is made offline by hand: the network appears, then vanishes with no active
        // network info left.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        ConnectivityReceiver receiver = new ConnectivityReceiver(app);
        // The first callback registered with the shadowed ConnectivityManager is driven directly.
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();
        Network network = connectivity.getActiveNetwork();
        callback.onAvailable(network);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        callback.onLost(network);

        List<Runnable> started = new ArrayList<>();
        // started::add records the tasks instead of running them, so their count shows whether the
        // reporter began a send.
        reporter(new OkHttpClient(), "http://127.0.0.1/", started::add, receiver);
        // While offline the reporter starts nothing.
        assertEquals(0, started.size());
        // When the network returns, the held-back task is started exactly once.
        callback.onAvailable(network);
        assertEquals(1, started.size());
    }

    @Test
    public void aReportGivesItsConnectionBackForTheNextOne() throws Exception {
        // A plain HTTP server on the loopback address with a system-chosen port, answering every
        // path alike.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length 2 matches the two-byte body "{}", so the response is complete and its
            // connection can be reused.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient http = new OkHttpClient();
            // Runnable::run runs the send on the test thread, so the report is done before the
            // assertion.
            reporter(http, "http://127.0.0.1:" + server.getAddress().getPort() + "/", Runnable::run,
                    new ConnectivityReceiver(app)).sendReport("periodicCheck", true);
            // One idle pooled connection means the reporter read and closed the response; a body
            // left open would keep the connection out of the pool.
            assertEquals(1, http.connectionPool().idleConnectionCount());
        } finally {
            server.stop(0);
        }
    }
}
