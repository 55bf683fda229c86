/*
 * Checks rules of the identity layer one by one under Robolectric: how VersionResultMapper
 * compares versions, when the cached app config expires, how the encrypted SharedPreferences
 * wrapper stores, reports and lists values, and how backend clients pin certificates. The pin
 * tests start a local HTTPS server whose certificate is trusted but matches no pin, and collect
 * ConfigError values through the client's error handler.
 */
package app.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdentityRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs VersionResultMapper for the app version against the required and recommended versions
     * and returns the first status handed to its callback; the callback fills a plain list, so the
     * answer is read right after invoke.
     */
    private static VersionData.VersionStatus status(String app, String required, String recommended) {
        List<Object> status = new ArrayList<>();
        new VersionResultMapper(new kotlin.jvm.functions.Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object it) {
                status.add(it);
                return Unit.INSTANCE;
            }
        }, SemVersion.parse(app)).invoke(new VersionData(SemVersion.parse(required), SemVersion.parse(recommended)));
        return (VersionData.VersionStatus) status.get(0);
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // 2.4.2 against 2.4.10: the last parts compare as numbers, 2 below 10, so the app is older
        // than required; a text comparison would put "2.4.10" first.
        assertEquals(VersionData.VersionStatus.OLDER_THAN_REQUIRED, status("2.4.2", "2.4.10", "2.4.10"));
        // Required 1.9.9 is met, but minor 4 is below 10, so only the recommended version fails.
        assertEquals(VersionData.VersionStatus.OLDER_THAN_RECOMMENDED, status("2.4.2", "1.9.9", "2.10.0"));
        assertEquals(VersionData.VersionStatus.CURRENT, status("2.4.2", "2.4.2", "2.4.2"));
    }

    @Test
    public void theCachedAppConfigExpiresAfterItsTimeout() throws InterruptedException {
        // The first timeout, 1000 ms, is the one the app config follows.
        SecureStorage storage = new StorageServiceFactory(app, new CacheTimeouts(1000L, 0L), null).getStorage();
        // With nothing stored yet the config counts as expired.
        assertTrue(storage.isAppConfigExpired());
        storage.setAppConfig("{}");
        assertFalse(storage.isAppConfigExpired());
        // Sleeps 100 ms past the 1000 ms timeout.
        Thread.sleep(1100L);
        assertTrue(storage.isAppConfigExpired());
    }

    @Test
    public void preferencesAreStoredEncryptedAndReadBack() {
        SharedPreferences raw = app.getSharedPreferences("raw", Context.MODE_PRIVATE);
        // Values go through KeystoreCipher before they reach the raw preferences.
        SharedPreferences prefs = new EncryptedSharedPreferences(raw, new KeystoreCipher(app));
        prefs.edit().putString("config", "{\"version\":{}}").putLong("time", 1234L).apply();
        assertEquals("{\"version\":{}}", prefs.getString("config", null));
        assertEquals(1234L, prefs.getLong("time", 0L));
        // The raw store must not hold the JSON as plain text.
        assertFalse(raw.getString("config", "").contains("version"));
    }

    @Test
    public void aWriteReachesARegisteredListener() {
        SharedPreferences prefs = new EncryptedSharedPreferences(
                app.getSharedPreferences("raw", Context.MODE_PRIVATE), new KeystoreCipher(app));
        List<String> changed = new ArrayList<>();
        // The listener must get the key the caller used, "config", and nothing else.
        prefs.registerOnSharedPreferenceChangeListener((changedPrefs, key) -> changed.add(key));
        prefs.edit().putString("config", "{}").apply();
        assertEquals(List.of("config"), changed);
    }

    @Test
    public void getAllGivesEachValueWithItsType() {
        SharedPreferences prefs = new EncryptedSharedPreferences(
                app.getSharedPreferences("raw", Context.MODE_PRIVATE), new KeystoreCipher(app));
        // 258 does not fit in one byte, so the int must come back whole.
        prefs.edit().putString("config", "{}").putInt("count", 258).putLong("time", 1234L)
                .putFloat("ratio", 0.5f).putBoolean("flash", true).apply();
        // getAll must give each value with its own type, Integer, Long, Float, Boolean and String,
        // as Map equality compares those too.
        assertEquals(Map.of("config", "{}", "count", 258, "time", 1234L, "ratio", 0.5f, "flash", true),
                prefs.getAll());
    }

    @Test
    public void aPinMismatchReachesTheErrorHandler() throws Exception {
        // No service pin, so the default pin is checked and fails.
        assertPinMismatchReported(null, "sha256/AQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQE=");
    }

    @Test
    public void aServiceIsPinnedWithItsOwnPin() throws Exception {
        // With the service's own pin set and an empty default, the mismatch is still reported, so
        // the service pin is the one checked.
        assertPinMismatchReported("sha256/AQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQE=", "");
    }

    private void assertPinMismatchReported(String servicePin, String defaultPin) throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(
                new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        server.createContext("/", exchange -> {
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            Uri url = Uri.parse("https://127.0.0.1:" + server.getAddress().getPort() + "/");
            BackendServiceConfiguration service = new BackendServiceConfiguration(url, null, 0L, servicePin, 6);
            List<ConfigError> errors = Collections.synchronizedList(new ArrayList<>());
            // errors::add is the error handler; the list is synchronized since the handler may be
            // called on another thread.
            SecurityClient client = new SecurityClient(app, new SecurityConfiguration(service, null, 26, null,
                    defaultPin, "test"), null, errors::add);
            // The backend client, trusting this test's certificate (whose key the pin doesn't match).
            HandshakeCertificates trust = new HandshakeCertificates.Builder()
                    .addTrustedCertificate(certificate.certificate()).build();
            // Only the trust is replaced on the created client; OkHttp's newBuilder keeps the rest
            // it was given, pin check included, so the handshake succeeds and the pin alone fails.
            OkHttpClient http = client.securityComponents.backendServiceClientFactory.createClient(service)
                    .newBuilder().sslSocketFactory(trust.sslSocketFactory(), trust.trustManager()).build();
            // OkHttp throws SSLPeerUnverifiedException when no pin matches the server's
            // certificate chain.
            assertThrows(SSLPeerUnverifiedException.class,
                    () -> http.newCall(new Request.Builder().url(url.toString()).build()).execute());
            // Exactly one error, SSL_PINNING_VERIFICATION_FAILED, must reach the handler.
            assertEquals(List.of(ConfigError.SSL_PINNING_VERIFICATION_FAILED), errors);
        } finally {
            server.stop(0);
        }
    }
}
