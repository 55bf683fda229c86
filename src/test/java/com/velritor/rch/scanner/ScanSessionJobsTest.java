/*
 * Exercises ScanSessionActivity and the screens it opens, feeding it results in the form
 * QualaLinScannerActivity returns them. The screens are the confirmation, the error screens, the
 * invalid-bill screen, the update check and the rating dialog, with uploads checked on
 * BackendStandIn. A test gets a session from session(), which starts it the way pairing does.
 * scan() answers the latest scanner launch and returns the screen the session opened, open()
 * builds that screen, and answer() returns the screen's result to the session. Started intents are
 * collected in starts, so started() and take() can pick a type out of several starts without
 * losing the others.
 */
package com.velritor.rch.scanner;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.CancelResult;
import app.payment.model.InvalidQrInvoice;
import app.payment.model.Invoice;
import app.payment.model.Left;
import app.payment.model.OrangeSlip;
import app.payment.model.QrInvoiceData;
import app.payment.model.Right;
import app.payment.model.ScanError;
import app.payment.model.ScanIdle;
import app.payment.model.ScanResult;
import app.payment.model.ScanSuccess;
import app.payment.model.ScanTimeout;
import app.payment.model.SlipType;
import app.scan.parser.LookaheadReader;
import app.scan.parser.ParseResult;
import app.scan.parser.QrBillParser;
import app.scan.parser.Tokenizer;
import app.scanner.LaunchScanner;
import app.scanner.ScannerService.ScanErrorCode;
import app.scanner.binding.ScannerExtensions;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;
import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.text.StringsKt;

import okhttp3.OkHttpClient;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;
import standin.ManifestProviders;

/** The scan session and the screens it opens, through the app as it is wired, uploads to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScanSessionJobsTest {
    private static final String CODE = "123456";
    private static final String ORANGE = "0100003949753>120000000000234478943216899+ 010001628>";
    /**
     * A preference key under which the fast-scan count is stored; the tests read it through
     * store().
     */
    private static final String FAST_SCANS = "3=%W.X7(tDRfp(J6wT=FWtnW";
    /**
     * Extra keys on the scanner's intent, holding its timeout and its scan mode.
     */
    private static final String TIMEOUT = "01eb35da-4003-4cf1-b435-8cd2d7eb42a3";
    private static final String MODE = "92b5b919-26c5-4851-8a7c-d8c8851d6283";
    private static BackendStandIn backend;

    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Intents drained from the app's start queue but not yet taken by take().
     */
    private final List<Intent> starts = new ArrayList<>();
    /**
     * The activity kept in the foreground; backgroundAndForeground replaces it.
     */
    private ActivityController<? extends Activity> front;
    /**
     * Built once per test and reused, so each session() call posts to the same pairing screen.
     */
    private CodeInputActivity pairing;
    /**
     * The scanner intent answered by the last scan() call, kept so tests can read its extras.
     */
    private Intent launched;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendStandIn.start(0); // before App, which takes the backend's address when created
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void firstStart() throws Exception {
        backend.claimed.clear();
        backend.uploads.clear();
        backend.uploadRc = null;
        // Setting both versions to "0.0.0" keeps the update screen from opening in tests that do
        // not test it.
        backend.requiredVersion = backend.recommendedVersion = "0.0.0";
        ManifestProviders.install(app);
        front = Robolectric.buildActivity(WelcomeActivity.class).setup(); // stores the install key
    }

    /** A session as pairing starts one: the pairing screen gets LaunchScanner for a code paired with this install. */
    private ScanSessionActivity session() throws InterruptedException {
        if (pairing == null) {
            pairing = Robolectric.buildActivity(CodeInputActivity.class).setup().get();
        }
        // The code is claimed for this install's key before each session, so uploads for it are
        // accepted.
        backend.claimed.put(CODE, app.getPreferencesStore().decryptStoredValue());
        // Posting LaunchScanner to the pairing view model makes the pairing screen start
        // ScanSessionActivity, whose intent started() then waits for.
        pairing.viewModel.pendingEvents.setValue(new LaunchScanner(CODE));
        return Robolectric.buildActivity(ScanSessionActivity.class, started(ScanSessionActivity.class)).setup().get();
    }

    /** Takes the latest start for a result not yet taken with a request code from `from` on (scanner: 1), or null. */
    private static Intent next(ScanSessionActivity session, int from) {
        IntentForResult next = shadowOf(session).getNextStartedActivityForResult();
        // Requests below from are dropped. With queued starts of code 1 (scanner) and code 2
        // (confirmation), next(session, 2) gives the confirmation and next(session, 1) gives the
        // scanner.
        while (next != null && next.requestCode < from) {
            next = shadowOf(session).getNextStartedActivityForResult();
        }
        return next == null ? null : next.intent;
    }

    /** The scanner the session launched last. */
    private static Intent scanner(ScanSessionActivity session) {
        Intent scanner = next(session, 1);
        assertEquals(QualaLinScannerActivity.class.getName(), scanner.getComponent().getClassName());
        return scanner;
    }

    /** The scanner answers as the scanner does; gives the screen the session opened then, or null. */
    private Intent scan(ScanSessionActivity session, int resultCode, ScanResult result) {
        launched = scanner(session);
        // The result intent is built by ScannerExtensions.toResultIntent, the same way the scanner
        // builds it. next(session, 2) then skips any scanner start and gives only a screen the
        // session opened.
        shadowOf(session).receiveResult(launched, resultCode, ScannerExtensions.toResultIntent(result));
        return next(session, 2);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent screen) throws ClassNotFoundException {
        // The screen class is loaded from the intent's component, so the caller gets the concrete
        // activity type.
        Class<T> type = (Class<T>) Class.forName(screen.getComponent().getClassName());
        return Robolectric.buildActivity(type, screen).setup().get();
    }

    /** The screen's answer goes back to the session. */
    private static void answer(ScanSessionActivity session, Activity screen) {
        // An answer is only sent for a screen that finished, as the system would deliver it.
        assertTrue(screen.isFinishing());
        ShadowActivity answered = shadowOf(screen);
        shadowOf(session).receiveResult(screen.getIntent(), answered.getResultCode(), answered.getResultIntent());
    }

    private static void await(BooleanSupplier condition, Object what) throws InterruptedException {
        // The condition is checked once before waiting, so one that already holds returns at once.
        // Otherwise it is polled up to 250 times, 20 ms apart, idling the main looper each time,
        // for about 5 seconds in all.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 250 && !met; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        // String.valueOf runs after the wait, so a lazy description reports the state at the time
        // of failure.
        assertTrue(String.valueOf(what), met);
    }

    /** The first start of an activity of that type not yet taken (it is taken), or null; other starts are kept. */
    private Intent take(Class<?> type) {
        // Drains every start queued on the app so that starts of other types are kept for later
        // calls.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            starts.add(next);
        }
        // Starts without a component, such as a view or share intent, never match.
        Intent found = starts.stream().filter(start -> start.getComponent() != null
                && start.getComponent().getClassName().equals(type.getName())).findFirst().orElse(null);
        starts.remove(found);
        return found;
    }

    /** Waits until an activity of that type was started and gives its intent. */
    private Intent started(Class<?> type) throws InterruptedException {
        // A one-element array lets the lambda store the intent it found.
        Intent[] found = {null};
        // The message object's toString lists the starts seen when the wait gave up.
        await(() -> (found[0] = take(type)) != null, new Object() {
            @Override
            public String toString() {
                return type.getSimpleName() + " not started, but " + starts;
            }
        });
        return found[0];
    }

    /** Whether an activity of that type was started, after background work had half a second. */
    private boolean wasStarted(Class<?> type) throws InterruptedException {
        // Twenty-five rounds of 20 ms, with the main looper idled each time, give background work
        // about half a second.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return take(type) != null;
    }

    /** The texts of a list's rows, each row's texts joined by "|". */
    private static List<String> rows(Activity screen, int list) {
        // Idling first lets the adapter's posted updates bind before the list is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView view = screen.findViewById(list);
        view.measure(0, 0);
        // A RecyclerView only has child views for rows that fit, so the 10000-pixel height lets
        // all rows of a long list, such as the 33 raw lines, be laid out as children.
        view.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            ViewGroup row = (ViewGroup) view.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Each child of a row must be a TextView, or the cast throws ClassCastException.
                texts.add(((TextView) row.getChildAt(j)).getText().toString());
            }
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void click(Activity screen, int button) {
        screen.findViewById(button).performClick();
    }

    private static ScanSuccess orangeSlip() {
        // A code-line result is carried on the Left side, while a QR bill uses Right.
        return new ScanSuccess(SlipType.CODE_LINE, new Left<>(new OrangeSlip(ORANGE)));
    }

    /** A QR bill; pairs of (line number, text) replace lines. */
    private static String bill(String... replace) {
        // Thirty-three lines: the 31 of a complete bill, then booking information and one
        // alternative scheme.
        List<String> lines = new ArrayList<>(List.of("SPC", "0200", "1", "CH4431999123000889012",
                "S", "Muster AG", "Bahnhofstrasse", "7", "8001", "Zuerich", "CH", "", "", "", "", "", "", "",
                "1949.75", "CHF", "K", "Hans Beispiel", "Hauptgasse 1", "3000 Bern", "", "", "CH",
                "QRR", "210000000003139471430009017", "Rechnung 42", "EPD", "//S1/10/4711", "eBill/B/info@muster.ch"));
        for (int i = 0; i < replace.length; i += 2) {
            // Numbers are 1-based, so "20" sets index 19, the currency.
            lines.set(Integer.parseInt(replace[i]) - 1, replace[i + 1]);
        }
        return String.join("\n", lines);
    }

    private static ParseResult<Invoice> parse(String text) throws Exception {
        return QrBillParser.parseQrBill(new Tokenizer(new LookaheadReader(StringsKt.iterator(text))));
    }

    private SharedPreferences store() {
        // Reads the raw preferences, so the stored values are checked directly.
        return app.getPreferencesStore().prefs;
    }

    @Test
    public void sessionScansConfirmsAndUploadsACodeLineCountsTheFastScanAndScansAgain() throws Exception {
        ScanSessionActivity session = session();
        ConfirmationActivity confirmation = open(scan(session, RESULT_OK, orangeSlip()));
        // The session launched the scanner with a 15-second timeout, in code-line mode.
        assertEquals(15000L, launched.getLongExtra(TIMEOUT, 0));
        assertEquals(SlipType.CODE_LINE, launched.getSerializableExtra(MODE));
        assertEquals(List.of("Konto|01-162-8", "Betrag|CHF 3'949.75",
                        "Referenznummer|12 00000 00000 23447 89432 16899"),
                rows(confirmation, R.id.fields));
        click(confirmation, R.id.buttonSubmit);
        await(confirmation::isFinishing, "confirmation not finished");
        // The upload is the code line exactly as scanned.
        assertEquals(List.of(ORANGE), backend.uploads);
        answer(session, confirmation);
        // One submitted scan counts once in the session and once in the stored fast-scan count.
        assertEquals(1, session.scanCount);
        assertEquals(1, store().getInt(FAST_SCANS, 0));

        // A cancelled scan opens no screen and ends the session.
        assertEquals(null, scan(session, RESULT_CANCELED, new CancelResult(SlipType.CODE_LINE)));
        assertTrue(session.isFinishing());
    }

    @Test
    public void qrBillConfirmationShowsTheBillUploadsItsTextAndTheSessionKeepsQrMode() throws Exception {
        ScanSessionActivity session = session();
        String text = bill();
        // The scanner's result pairs the raw text with the Invoice parsed from it, as built here.
        QrInvoiceData bill = new QrInvoiceData(text, parse(text).value);
        ScanSuccess scanned = new ScanSuccess(SlipType.QR_INVOICE, new Right<>(bill));
        ConfirmationActivity confirmation = open(scan(session, RESULT_OK, scanned));
        assertEquals(List.of("Konto / Zahlbar an|CH44 3199 9123 0008 8901 2\nMuster AG\nBahnhofstrasse 7\n8001 Zuerich",
                        "Betrag|CHF 1'949.75", "Zahlbar durch|Hans Beispiel\nHauptgasse 1\n3000 Bern",
                        "Referenz|21 00000 00003 13947 14300 09017",
                        "Zusätzliche Informationen|Rechnung 42\n//S1/10/4711",
                        "Alternative Verfahren|eBill/B/info@muster.ch\n"),
                rows(confirmation, R.id.fields));
        click(confirmation, R.id.buttonSubmit);
        await(confirmation::isFinishing, "confirmation not finished");
        // The upload is the raw bill text, including its last two lines.
        assertEquals(List.of(text), backend.uploads);
        answer(session, confirmation);
        // After the bill is answered, the session relaunches the scanner in QR mode instead of
        // code-line mode.
        assertEquals(SlipType.QR_INVOICE, scanner(session).getSerializableExtra(MODE));
    }

    @Test
    public void rejectedUploadsOpenTheServerErrorScreenAndEndTheSession() throws Exception {
        for (String owner : new String[] {null, "another install key"}) {
            ScanSessionActivity session = session();
            if (owner == null) {
                backend.claimed.remove(CODE); // rc 2: the code is not known
            } else {
                backend.claimed.put(CODE, owner); // rc 3
            }
            ConfirmationActivity confirmation = open(scan(session, RESULT_OK, orangeSlip()));
            click(confirmation, R.id.buttonSubmit);
            // Each rejection code maps to its own ScanErrorCode on the server error screen.
            Intent error = started(ServerErrorActivity.class);
            assertEquals(owner == null ? ScanErrorCode.INVALID_SCAN_CODE : ScanErrorCode.MULTIPLE_SCANNERS_DETECTED,
                    error.getSerializableExtra("errorCode"));
            answer(session, confirmation);
            // Both rejections end the session once the confirmation answers.
            assertTrue(session.isFinishing());
        }
        assertTrue(backend.uploads.isEmpty());
    }

    @Test
    public void otherAnswersAndFailuresOpenTheirScreensAndTheConfirmationStays() throws Exception {
        ConfirmationActivity confirmation = open(scan(session(), RESULT_OK, orangeSlip()));
        backend.uploadRc = 1; // an rc other than 0, 2 and 3
        click(confirmation, R.id.buttonSubmit);
        Intent error = started(ServerErrorActivity.class);
        // Any other code gives GENERAL_FAILURE, and the confirmation is still open for another
        // try.
        assertEquals(ScanErrorCode.GENERAL_FAILURE, error.getSerializableExtra("errorCode"));

        String port = System.getProperty("backend.port");
        // Try-with-resources closes the socket before the submit, so the port is free and nobody
        // listens on it; the connection fails and the offline screen opens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("backend.port", Integer.toString(closed.getLocalPort()));
        }
        click(confirmation, R.id.buttonSubmit);
        started(OfflineActivity.class);
        // The previous port is put back so the later part of the test reaches the backend again.
        System.setProperty("backend.port", port);

        // The backend's TLS fails: the request goes by https to a server that answers in plain HTTP.
        OkHttpClient client = b.c.g.d.a;
        try (ServerSocket plain = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Answers every connection with a plain-text HTTP 400. When try-with-resources closes
            // the server socket, accept throws and the thread returns.
            new Thread(() -> {
                while (true) {
                    try (Socket socket = plain.accept()) {
                        socket.getOutputStream().write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(US_ASCII));
                    } catch (IOException closed) {
                        return;
                    }
                }
            }).start();
            // The interceptor rewrites each request to https on the plain server's port, while
            // keeping the rest of the URL.
            b.c.g.d.a = client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder().scheme("https").port(plain.getLocalPort()).build())
                    .build())).build();
            click(confirmation, R.id.buttonSubmit);
            started(SecurityAlertActivity.class); // by App's client as the handshake fails
            started(SecurityAlertActivity.class); // by the upload's answer
        } finally {
            b.c.g.d.a = client;
        }
        // A failed handshake opens the security alert, not the offline screen, and nothing is
        // uploaded.
        assertFalse(wasStarted(OfflineActivity.class));
        assertFalse(confirmation.isFinishing());
        assertTrue(backend.uploads.isEmpty());
    }

    @Test
    public void rescanClearsTheFastScanCountAndScansAgainWhileCloseEndsTheSession() throws Exception {
        // A nonzero starting value makes the rescan's reset to 0 visible.
        app.getPreferencesStore().saveIntValue(3);
        ScanSessionActivity session = session();
        ConfirmationActivity confirmation = open(scan(session, RESULT_OK, orangeSlip()));
        click(confirmation, R.id.buttonRescan);
        answer(session, confirmation);
        assertEquals(0, store().getInt(FAST_SCANS, -1));

        confirmation = open(scan(session, RESULT_OK, orangeSlip()));
        assertTrue(shadowOf(confirmation).clickMenuItem(R.id.actionClose));
        answer(session, confirmation);
        assertTrue(session.isFinishing());
        // Neither a rescan nor a close counts as a scan.
        assertEquals(0, session.scanCount);
    }

    @Test
    public void scanErrorsAndUnrecognisedCodesOpenTheirScreensWhereRetryScansAgainAndAbortEnds() throws Exception {
        // Each route holds the scanner's result code, its result and the screen the session must
        // open for it.
        Object[][] routes = {
                {RESULT_CANCELED, new ScanError(SlipType.CODE_LINE, new IOException()), ScanErrorActivity.class},
                {RESULT_CANCELED, new ScanTimeout(SlipType.QR_INVOICE), ScanErrorActivity.class},
                {RESULT_OK, ScanIdle.INSTANCE, QrCodeNotRecognizedActivity.class}};
        for (Object[] route : routes) {
            ScanSessionActivity session = session();
            // Retry must lead to a new scanner launch, which scan() asserts on the next round, and
            // Abort must end the session.
            for (int button : new int[] {R.id.buttonRetry, R.id.buttonAbort}) {
                Activity screen = open(scan(session, (Integer) route[0], (ScanResult) route[1]));
                assertEquals(route[2], screen.getClass());
                click(screen, button);
                answer(session, screen);
            }
            assertTrue(session.isFinishing());
        }
    }

    @Test
    public void invalidQrBillScreenListsTheErrorsAndLinesSharesThemAndAnswersTheSession() throws Exception {
        ScanSessionActivity session = session();
        String text = bill("20", "USD");
        InvalidQrInvoiceActivity screen = open(scan(session, RESULT_OK, new InvalidQrInvoice(parse(text), text)));
        assertEquals(List.of(app.getString(R.string.msg_qrch_validation_error, "Ccy", "QRCH/CcyAmt", 20) + "|"
                        + app.getString(R.string.msg_qrch_field_constraints,
                                app.getString(R.string.msg_qrch_hint_ccy_constraints))
                        + "|" + app.getString(R.string.msg_qrch_hint_ccy_description)),
                rows(screen, R.id.errors));
        List<String> lines = rows(screen, R.id.rawLines);
        assertEquals(33, lines.size());
        assertEquals("20:|USD", lines.get(19));
        int error = app.getColor(R.color.rchErrorBackground);
        RecyclerView rawLines = screen.findViewById(R.id.rawLines);
        // Only the text view of the faulty line takes the error colour; the line before it keeps
        // another colour.
        assertEquals(error, ((TextView) ((ViewGroup) rawLines.getChildAt(19)).getChildAt(1)).getCurrentTextColor());
        assertFalse(error == ((TextView) ((ViewGroup) rawLines.getChildAt(18)).getChildAt(1)).getCurrentTextColor());

        click(screen, R.id.buttonShare);
        // Sharing opens a chooser that wraps the ACTION_SEND intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        String message = app.getString(R.string.msg_qrch_validation_error, "Ccy", "QRCH/CcyAmt", 20);
        assertTrue(shared, shared.startsWith("*" + message));
        // The shared text begins with the starred error message, followed after a blank line by
        // the raw lines, each prefixed with a two-digit number.
        assertTrue(shared, shared.contains("\n\n01: SPC\n") && shared.contains("\n20: USD\n"));

        assertEquals(View.GONE, screen.findViewById(R.id.details).getVisibility());
        click(screen, R.id.buttonContinue);
        // Idling lets the click's posted view changes run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.details).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.buttonContinue).getVisibility());

        click(screen, R.id.buttonRetry);
        answer(session, screen);
        // A retry relaunched the scanner, so the same invalid result can be answered again.
        screen = open(scan(session, RESULT_OK, new InvalidQrInvoice(parse(text), text)));
        click(screen, R.id.buttonAbort);
        answer(session, screen);
        assertTrue(session.isFinishing());
    }

    /** The app goes to the background (its task finishes) and is started again: it comes to the foreground. */
    private void backgroundAndForeground() {
        // Pausing and stopping the only activity, then one second on the looper clock, puts the
        // app in the background; building a new activity brings it back to the foreground.
        front.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        front = Robolectric.buildActivity(PreferencesActivity.class).setup();
    }

    @Test
    public void aRequiredUpdateBlocksWithTheUpdateScreenWhoseButtonOpensTheStore() throws Exception {
        // A required version makes the update screen blocking: there is no Later button and back
        // does not finish it.
        backend.requiredVersion = "2.4.3";
        backend.recommendedVersion = "2.5.0";
        backgroundAndForeground();
        VersionCheckActivity screen =
                Robolectric.buildActivity(VersionCheckActivity.class, started(VersionCheckActivity.class))
                        .setup().get();
        assertEquals(app.getString(R.string.msg_version_check_required_info),
                ((TextView) screen.findViewById(R.id.textInfo)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.buttonLater).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Clears earlier starts so the next start is the one the update button makes.
        shadowOf(app).clearNextStartedActivities();
        click(screen, R.id.buttonUpdate);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_info));
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecommendedUpdateIsShownOnceAndCanBeLeft() throws Exception {
        backend.recommendedVersion = "2.5.0";
        backgroundAndForeground();
        VersionCheckActivity screen =
                Robolectric.buildActivity(VersionCheckActivity.class, started(VersionCheckActivity.class))
                        .setup().get();
        assertEquals(app.getString(R.string.msg_version_check_recommended_info),
                ((TextView) screen.findViewById(R.id.textInfo)).getText().toString());
        click(screen, R.id.buttonLater);
        assertTrue(screen.isFinishing());
        backgroundAndForeground();
        // A recommended update is shown once, so the next return to the foreground opens no update
        // screen.
        assertFalse(wasStarted(VersionCheckActivity.class));
    }

    @Test
    public void afterFiveFastScansThePairingScreenAsksForARating() throws Exception {
        ScanSessionActivity session = session();
        // Five submitted code-line scans raise the stored fast-scan count to five.
        for (int i = 0; i < 5; i++) {
            ConfirmationActivity confirmation = open(scan(session, RESULT_OK, orangeSlip()));
            click(confirmation, R.id.buttonSubmit);
            await(confirmation::isFinishing, "confirmation not finished");
            answer(session, confirmation);
        }
        // Each pair holds a button and the count stored after pressing it. Later resets the count
        // to 0, while Never and Rate keep 5, and those two also set the stored flag.
        int[][] choices = {{R.id.buttonLater, 0}, {R.id.buttonNever, 5}, {R.id.buttonRate, 5}};
        for (int[] choice : choices) {
            // Each new pairing screen shows the rating dialog again, because the previous round
            // restored a count of five and a cleared flag.
            Robolectric.buildActivity(CodeInputActivity.class).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            shadowOf(app).clearNextStartedActivities();
            dialog.findViewById(choice[0]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(choice[1], store().getInt(FAST_SCANS, -1));
            assertEquals(choice[1] != 0, store().getBoolean("TGV6rT%B*4fr&b.s7M/piZ$F", false));
            app.getPreferencesStore().saveIntValue(5);
            app.getPreferencesStore().saveFlag(false);
        }
        // The last round pressed Rate, and clearing the starts before each click leaves only
        // Rate's store intent.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }
}
