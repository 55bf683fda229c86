/*
 * Tests the app's start-up jobs under Robolectric, with App built from the manifest: routing from
 * the launcher, the welcome screen's first-start setup, and the offline, server-error,
 * security-alert and preferences screens, plus finishing once the app goes to the background. Each
 * test builds activities through ActivityController and follows routing by popping the next
 * started intent from the application shadow, then starting that intent itself. Network state is
 * faked through the ConnectivityManager shadow. Delayed work and animations run only when a test
 * idles the main looper.
 */
package com.velritor.rch.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import app.scanner.ScannerService;
import app.ui.binding2.ActionBindingBase;
import app.ui.binding2.ButtonPanelBaseBinding;
import app.ui.binding2.CloseBindingBase;
import app.ui.binding2.DialogBindingBase;
import app.ui.binding2.PreferencesBindingBase;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.util.Locale;

import javax.net.ssl.SSLException;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.ManifestProviders;

/** The start-up jobs, each through the app as it is wired (App built by the manifest). */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {
    /**
     * Key of the first-start flag in globalPreferencesStore, used as given; the welcome test
     * expects it stored as false.
     */
    private static final String FIRST_START = "JD7xo'$www9aKXz#Zf1E0jW;";

    /**
     * Shared by every helper, so shadows, services and preferences are all read from the one
     * application context.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * Calls ManifestProviders.install on the app before each test, so whatever it sets up is in
     * place before any activity is built.
     */
    @Before
    public void startProcess() throws Exception {
        ManifestProviders.install(app);
    }

    /** Starts the launcher activity from the manifest's launcher intent, as the home screen does. */
    private ActivityController<Activity> launch() throws ClassNotFoundException {
        // The package manager resolves the manifest's launcher entry; the intent's component names
        // the launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component, so an intent popped from nextStarted
        // can be started for real; an intent with no component fails here with a
        // NullPointerException.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the returned screen is resumed and its layout is inflated.
        return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest intent started since the last call, or null if none, so
        // tests read routed screens in start order.
        return shadowOf(app).getNextStartedActivity();
    }

    private void setOnline(boolean online) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A null active network is what makes the app see itself as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online ? network : null);
    }

    private static void idle(long millis) {
        // Runs main-looper tasks that fall due as the clock moves forward by millis; idle(0) runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void launchSavesTheLanguageAndRoutesFirstStartToWelcomeThenToPairing() throws Exception {
        // English is not one of the app's languages, so Italian, listed second, is the one
        // expected below.
        LocaleList.setDefault(new LocaleList(Locale.US, Locale.ITALY));
        Activity splash = launch().get();
        assertTrue(splash.isFinishing());
        // The first system language the app has (de, fr, it) is saved and applied to its screens.
        assertEquals("it", app.getSharedPreferences("fl-essentials", 0).getString("language_preference", null));
        Activity welcome = start(nextStarted()).get();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertEquals("it", welcome.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Creating the welcome screen cleared the first-start flag, so a second launch now routes
        // straight to pairing.
        launch();
        assertEquals(CodeInputActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void welcomeClearsFirstStartStoresTheEncryptedInstallKeyAndOpensPairing() throws Exception {
        // Creating the screen is enough for the first-start work, and no button has to be clicked
        // before the checks.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SharedPreferences store = app.getSharedPreferences("globalPreferencesStore", 0);
        assertFalse(store.getBoolean(FIRST_START, true));
        String installKey = app.getPreferencesStore().decryptStoredValue();
        // The key must be a lowercase 8-4-4-4-12 hex string, the UUID text form.
        assertTrue(installKey.matches("[0-9a-f]{8}-([0-9a-f]{4}-){3}[0-9a-f]{12}"));
        byte[] stored = Base64.decode(store.getString("mp3u3@%fwq0GdcNu~Q1Pw$RR", null), 0);
        // ISO-8859-1 maps each stored byte to one char, so the check searches the raw bytes for
        // the key in plain text.
        assertFalse(new String(stored, "ISO-8859-1").contains(installKey));
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        assertTrue(keyStore.containsAlias("6DxzFtU3H2CW7CfY1z8YXTL1"));

        ((ButtonPanelBaseBinding) welcome.binding).confirmButton.performClick();
        assertEquals(CodeInputActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void offlineScreenShakesWhileOfflineThenReturnsOkAndSplashRoutesAgain() throws Exception {
        // Starts offline, so the splash routes to OfflineActivity instead of welcome.
        setOnline(false);
        ShadowChoreographer.setPaused(true); // animation frames only as the clock moves
        ActivityController<Activity> splash = launch();
        Intent offlineScreen = nextStarted();
        assertEquals(OfflineActivity.class.getName(), offlineScreen.getComponent().getClassName());
        splash.pause().stop(); // covered by the offline screen
        OfflineActivity offline = (OfflineActivity) start(offlineScreen).get();
        ActionBindingBase ui = (ActionBindingBase) offline.binding;

        ui.actionButton.performClick();
        // Three 16 ms steps give the paused choreographer three animation frames, and an icon
        // shifted by more than 1 px shows the shake has run.
        for (int frame = 0; frame < 3; frame++) {
            idle(16);
        }
        assertTrue(Math.abs(ui.iconWarning.getTranslationX()) > 1f);
        assertFalse(offline.isFinishing());

        setOnline(true);
        // Back is pressed only after coming online; the screen then closes with RESULT_OK.
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(offline).getResultCode());
        // Passes the offline screen's result back to the splash, as the system does when the
        // covering screen returns.
        shadowOf(splash.get()).receiveResult(offlineScreen, Activity.RESULT_OK, null);
        try {
            idle(0); // Splash recreates itself
        } catch (NullPointerException e) {
            // Robolectric's recreate then gives window focus even to an activity that finished in onCreate.
            if (!e.getStackTrace()[1].getMethodName().equals("windowFocusChanged")) {
                throw e;
            }
        }
        // The first-start flag is still set in this test, so the recreated splash routes to
        // welcome.
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void serverErrorScreenShowsTheTitleAndMessageOfEachCodeAndCloses() throws Exception {
        // Rows are indexed by ordinal in the order of values(); for example, the third code
        // expects the multiple-devices title, so a new or reordered code needs a matching row.
        int[][] texts = {
                {R.string.msg_server_error_title_general, R.string.msg_server_error_general_failure},
                {R.string.msg_server_error_title_general, R.string.msg_server_error_invalid_scan_code},
                {R.string.msg_server_error_title_multiple_devices, R.string.msg_server_error_multiple_scanners_detected},
                {R.string.msg_server_error_title_general, R.string.msg_server_error_general_failure},
        };
        for (ScannerService.ScanErrorCode code : ScannerService.ScanErrorCode.values()) {
            // The enum is passed as a Serializable extra under "errorCode".
            Intent intent = new Intent(app, ServerErrorActivity.class).putExtra("errorCode", code);
            ServerErrorActivity screen = (ServerErrorActivity) start(intent).get();
            TextView title = screen.findViewById(R.id.textTitle);
            TextView message = screen.findViewById(R.id.textMessage);
            assertEquals(app.getString(texts[code.ordinal()][0]), title.getText().toString());
            assertEquals(app.getString(texts[code.ordinal()][1]), message.getText().toString());
            ((DialogBindingBase) screen.binding).confirmButton.performClick();
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void aFailedTlsHandshakeOpensTheSecurityAlertWhichCloses() throws Exception {
        // Port 0 picks a free loopback port and the backlog is 5; closing the socket at the end of
        // the try makes accept throw, which ends the thread.
        try (ServerSocket plainHttp = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Thread server = new Thread(() -> {
                while (true) {
                    try (Socket client = plainHttp.accept()) {
                        // The reply is plain HTTP, so a client expecting a TLS handshake cannot
                        // parse it.
                        client.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            server.start();
            Request request = new Request.Builder().url("https://127.0.0.1:" + plainHttp.getLocalPort() + "/").build();
            // execute is expected to throw SSLException; if it returns, the AssertionError below
            // is not an SSLException and fails the test.
            b.c.g.d.a.newCall(request).execute();
            throw new AssertionError("a TLS handshake with a plain HTTP server succeeded");
        } catch (SSLException expected) {
            // App's client reported it to NetworkSecurityService through its event listener.
        }
        // By the time the SSLException is caught, the handshake failure must already have started
        // the alert screen.
        Intent alert = nextStarted();
        assertEquals(SecurityAlertActivity.class.getName(), alert.getComponent().getClassName());
        SecurityAlertActivity screen = (SecurityAlertActivity) start(alert).get();
        ((CloseBindingBase) screen.binding).closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void preferencesShowTheVersionFooterAndClose() throws Exception {
        PreferencesActivity screen = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        PreferencesBindingBase ui = (PreferencesBindingBase) screen.binding;
        // The footer is the msg_preferences_footer format filled with the view model's version
        // name.
        assertEquals(app.getString(R.string.msg_preferences_footer, screen.viewModel.versionName),
                ui.textFooter.getText().toString());
        // clickMenuItem returns true only if the activity handled the close item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionClose));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void goingToTheBackgroundFinishesTheTaskWithCanceled() throws Exception {
        ActivityController<WelcomeActivity> screen = Robolectric.buildActivity(WelcomeActivity.class).setup();
        screen.pause().stop();
        // ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity stopped.
        idle(1000);
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen.get()).getResultCode());
    }
}
