/*
 * Checks the app version check against a local BackendStandIn: the backend's required and
 * recommended versions decide the update level, a second client answers from the stored config
 * without a new request, and an unreachable backend gives the default config's level. Each test
 * starts its own backend on a free port.
 */
package app.identity;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VersionCheckTest {
    private BackendStandIn backend;

    @Before
    public void startBackend() throws IOException {
        backend = BackendStandIn.start(0);
    }

    @After
    public void stopBackend() {
        backend.close();
    }

    /**
     * checkAppVersion answers through a callback that may run on another thread; the queue hands
     * the level over, and poll gives null if no answer came within 10 seconds.
     */
    private static UpdateLevel check(SecurityClient client) throws InterruptedException {
        BlockingQueue<UpdateLevel> answers = new LinkedBlockingQueue<>();
        client.checkAppVersion("2.4.2", level -> {
            answers.add(level);
            return Unit.INSTANCE;
        });
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void answersFromTheBackendThenFromTheCacheForADay() throws Exception {
        // App 2.4.2 is below required 2.4.3, so the level is REQUIRED.
        backend.requiredVersion = "2.4.3";
        backend.recommendedVersion = "2.5.0";
        assertEquals(UpdateLevel.REQUIRED, check(AppClients.securityClient(null)));
        // One app config request so far.
        assertEquals(1, backend.count("app config"));

        // A new client (as after a restart) reads the encrypted cache: no request, same answer.
        backend.requiredVersion = "0.0.0";
        assertEquals(UpdateLevel.REQUIRED, check(AppClients.securityClient(null)));
        assertEquals(1, backend.count("app config"));
    }

    @Test
    public void backendDownGivesTheLevelOfTheDefaultConfig() throws Exception {
        // Closing the backend first makes every request fail.
        backend.close();
        assertEquals(UpdateLevel.NONE, check(AppClients.securityClient(null)));
    }
}
