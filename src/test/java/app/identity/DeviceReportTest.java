package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceReportTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendStandIn.start(0);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    private JSONObject awaitReport(int count) throws Exception {
        for (int i = 0; i < 100 && backend.deviceReports.size() < count; i++) {
            Thread.sleep(100);
        }
        return new JSONObject(backend.deviceReports.get(count - 1));
    }

    @Test
    public void appActivatedIsSentOnceOnlineAndAnUnchangedDeviceIsNotSentAgain() throws Exception {
        SecurityClient client = AppClients.securityClient(null);
        DeviceReporter reporter = client.securityComponents.cddcService.lazyInstance.get();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject report = awaitReport(1);
        assertEquals("appActivated", report.getString("collectionPhase"));
        JSONObject data = report.getJSONObject("data");
        assertEquals(app.getPackageName(), data.getString("appUID"));
        assertEquals(client.securityComponents.deviceIdServiceFactory.getIdentity().getInstallationId(),
                data.getString("appInstallationId"));

        reporter.report();
        assertEquals(1, backend.deviceReports.size());
    }

    @Test
    public void aSuspiciousFileNameIsReported() throws Exception {
        DeviceReporter reporter = AppClients.securityClient(null).securityComponents.cddcService.lazyInstance.get();
        reporter.getSessionData().put(SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key, "/data/local/tmp/x");
        reporter.sendReport("periodicCheck", false);
        assertTrue(awaitReport(1).getJSONObject("data").has(SecurityProperty.WATCH_SUSPICIOUS_FILE_NAME.key));
    }
}
