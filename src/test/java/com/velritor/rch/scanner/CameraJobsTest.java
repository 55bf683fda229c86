/*
 * Drives the camera-based flows end to end under Robolectric. The flows are pairing on
 * CodeInputActivity, QR-bill scanning through ScanSessionActivity and QualaLinScannerActivity, and
 * the scanner's own controls. FakeCamera delivers frames from a picture file that showQrCode
 * renders with ZXing, and BackendStandIn answers the app's requests and records claims, reports
 * and uploads. A test usually sets the picture first, then builds the screens, then waits with
 * FakeCamera.runUntil for a finish or a start. After each test, @After pauses any scanner so its
 * camera closes before FakeCamera.shutdownCameraX runs.
 */
package com.velritor.rch.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.payment.model.ScanResult;
import app.payment.model.SlipType;
import app.payment.slip.scan.RawTextAdapter;
import app.scan.parser.FieldValidationError;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;
import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;
import com.velritor.rch.scanner.lib.scanner.CameraView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import kotlin.Unit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendStandIn;
import standin.ManifestProviders;
import standin.camera.FakeCamera;

/** The camera jobs (pairing, QR bill, scanner controls) through the app's screens, with pictures before the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraJobsTest {
    /**
     * The extra key under which ScanSessionActivity receives its pairing code; tests both put the
     * code under it and read it back from started intents.
     */
    private static final String CODE = "DV.WQ4]]aEH72wKDV?&,CYLy";
    /**
     * Static and shared by all tests, so any test that closes it must start it again.
     */
    private static BackendStandIn backend;

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Kept in fields so sessionAnswer can hand the scanner's result to the session that launched
     * it.
     */
    private ActivityController<ScanSessionActivity> session;
    private ActivityController<QualaLinScannerActivity> scanner;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(0); // before App, which takes the backend's address when created
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void startProcess() throws Exception {
        ManifestProviders.install(app);
        // Each test starts with the camera granted; the permission tests deny it again themselves.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.getPreferencesStore().storeRandomValue(); // the install key of the first start
        FakeCamera.install(app, null); // white paper
    }

    @After
    public void stopCamera() {
        // The scanner is paused first so its camera is closed before FakeCamera.shutdownCameraX
        // runs.
        stopScanner();
        FakeCamera.shutdownCameraX();
    }

    private void stopScanner() {
        if (scanner != null) {
            scanner.pause(); // closes the camera
            // Clearing the field lets later calls, including the one in @After, skip a scanner
            // that was already paused.
            scanner = null;
        }
    }

    /** Puts a picture of a QR code holding {@code text} before the camera. */
    private void showQrCode(String text) throws Exception {
        // The margin hint adds a quiet zone of 4 modules around the code inside the 400 by 400
        // matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.MARGIN, 4));
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                // A set module becomes black (0) and every other pixel white (0xffffff).
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // The temporary folder rule gives each picture a new file and removes it after the test.
        File picture = folder.newFile();
        ImageIO.write(image, "png", picture);
        FakeCamera.setPicture(picture);
    }

    private Intent awaitStarted(long millis) {
        // Peeking leaves the start queued, so the following getNextStartedActivity takes that same
        // intent.
        assertTrue("a screen is started", FakeCamera.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, millis));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The scan session of a paired code starts the scanner; in QR mode, the user picks its tab before the camera opens. */
    private QualaLinScannerActivity startScanner(boolean qrMode) {
        stopScanner();
        session = Robolectric.buildActivity(ScanSessionActivity.class,
                new Intent(app, ScanSessionActivity.class).putExtra(CODE, "271828")).setup();
        scanner = Robolectric.buildActivity(QualaLinScannerActivity.class, shadowOf(app).getNextStartedActivity()).create();
        if (qrMode) {
            // The tab is clicked after create but before start and resume.
            scanner.get().findViewById(R.id.mode_qr_code).performClick();
        }
        scanner.start().postCreate(null).resume().visible();
        return scanner.get();
    }

    /** Waits for the scanner to finish and hands its result to the session; gives the screen it opens then. */
    private Intent sessionAnswer(long millis) {
        QualaLinScannerActivity screen = scanner.get();
        assertTrue("the scanner finishes", FakeCamera.runUntil(screen::isFinishing, millis));
        // The session receives the scanner's own intent, result code and result intent, as the
        // system would deliver them. Afterwards the next started activity is whatever screen the
        // session opened, or null if it opened none.
        shadowOf(session.get()).receiveResult(scanner.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return shadowOf(app).getNextStartedActivity();
    }

    private static String texts(View view) {
        // Collects the text of every TextView in a depth-first walk, one per line. A group holding
        // TextViews "A" and "B" gives "A\nB\n", and a view with neither role gives "".
        StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String bill(String currency) {
        return String.join("\n", "SPC", "0200", "1", "CH4431999123000889012",
                "S", "Muster AG", "Bahnhofstrasse", "7", "8001", "Zuerich", "CH", "", "", "", "", "", "", "",
                "1949.75", currency, "K", "Hans Beispiel", "Hauptgasse 1", "3000 Bern", "", "", "CH",
                "QRR", "210000000003139471430009017", "Rechnung 42", "EPD");
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, so posted tasks that fall due within that time run,
        // such as the scanner's 15-second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void pairingCodeBeforeTheCameraIsSubmittedReportedAndStartsTheScanSession() throws Exception {
        // The code must be open on the backend before the camera reads it, or it could not be
        // claimed.
        backend.openCodes.add("481516");
        showQrCode("481516");
        Robolectric.buildActivity(CodeInputActivity.class).setup();

        Intent started = awaitStarted(30000);
        assertEquals(ScanSessionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("481516", started.getStringExtra(CODE));
        // A successful pairing claims the code for this install's decrypted key.
        assertEquals(app.getPreferencesStore().decryptStoredValue(), backend.claimed.get("481516"));
        assertTrue(FakeCamera.runUntil(() -> backend.deviceReports.stream().anyMatch(r -> r.contains("\"pairingOccurred\"")), 5000));
    }

    @Test
    public void aQrCodeWithoutAValidCodeShowsProgressWhichResetsAndTheMenuOpensPreferences() throws Exception {
        // Counts pairing requests made so far, so the test can prove that reading "12345x" makes
        // none.
        long pairings = backend.count("pairing");
        showQrCode("12345x");
        CodeInputActivity screen = Robolectric.buildActivity(CodeInputActivity.class).setup().get();
        View progress = screen.findViewById(R.id.bottomContainer);
        assertTrue(FakeCamera.runUntil(() -> progress.getVisibility() == View.VISIBLE, 30000));
        // With no picture set, frames stop showing the code, and the progress view must hide again
        // on its own.
        FakeCamera.setPicture(null);
        assertTrue("reset after 5 s", FakeCamera.runUntil(() -> progress.getVisibility() == View.GONE, 7000));
        assertEquals(pairings, backend.count("pairing"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionShowPreferences));
        assertEquals(PreferencesActivity.class.getName(), awaitStarted(0).getComponent().getClassName());
    }

    @Test
    public void aBackendThatIsDownOpensTheOfflineScreen() throws Exception {
        int port = backend.port();
        // The backend is closed so the app's requests fail and the offline screen opens.
        backend.close();
        try {
            showQrCode("314159");
            Robolectric.buildActivity(CodeInputActivity.class).setup();
            assertEquals(OfflineActivity.class.getName(), awaitStarted(30000).getComponent().getClassName());
        } finally {
            // Restarting on the same port keeps the address App took when it was created valid for
            // later tests, because App never reads it again.
            backend = BackendStandIn.start(port);
        }
    }

    @Test
    public void qrBillBeforeTheCameraInQrModeIsConfirmedWithItsFieldsAndUploaded() throws Exception {
        // The code is marked as claimed by this install, as a pairing would have left it.
        backend.claimed.put("271828", app.getPreferencesStore().decryptStoredValue());
        showQrCode(bill("CHF"));
        startScanner(true);
        assertTrue(FakeCamera.runUntil(scanner.get()::isFinishing, 20000));
        idle(15000); // the result removed the scanner's timeout

        Intent confirmation = sessionAnswer(0);
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, confirmation).setup().get();
        String shown = texts(screen.findViewById(R.id.fields));
        // The confirmation shows the IBAN in groups of four and the QR reference as a group of two
        // followed by groups of five.
        for (String field : new String[] {"CH44 3199 9123 0008 8901 2", "Muster AG", "Hans Beispiel",
                "21 00000 00003 13947 14300 09017", "Rechnung 42"}) {
            assertTrue(field + " in " + shown, shown.contains(field));
        }
        screen.findViewById(R.id.buttonSubmit).performClick();
        // The upload is the bill's full raw text, not a reformatted copy.
        assertTrue(FakeCamera.runUntil(() -> backend.uploads.contains(bill("CHF")), 10000));
    }

    @Test
    public void billsWithABadFieldAndQrCodesThatAreNoBillOpenTheirScreens() throws Exception {
        String[][] cases = {{bill("USD"), InvalidQrInvoiceActivity.class.getName()},
                {"https://example.org/pay", QrCodeNotRecognizedActivity.class.getName()}};
        // startScanner pauses the previous case's scanner before building a new session, so each
        // case scans alone.
        for (String[] qr : cases) {
            showQrCode(qr[0]);
            startScanner(true);
            assertEquals(qr[1], sessionAnswer(20000).getComponent().getClassName());
        }
    }

    @Test
    public void aReusedRowOfABadBillsRawTextLosesTheErrorColourOfItsPreviousLine() {
        // The error's row 1 refers to the first raw line, which the adapter binds at position 0.
        // Position 1, "USD", carries no error.
        RawTextAdapter lines = new RawTextAdapter(app, "SPC\nUSD",
                List.of(new FieldValidationError(List.of("currency"), 1, true)));
        RawTextAdapter.LineViewHolder row = (RawTextAdapter.LineViewHolder) lines.onCreateViewHolder(new FrameLayout(app), 0);
        int plain = row.lineView.getCurrentTextColor();
        lines.onBindViewHolder(row, 0);
        assertEquals(app.getColor(R.color.rchErrorBackground), row.lineView.getCurrentTextColor());
        // Binding the same holder to an error-free line must reset both views to the colour they
        // had when created.
        lines.onBindViewHolder(row, 1);
        assertEquals(plain, row.lineView.getCurrentTextColor());
        assertEquals(plain, row.lineNumberView.getCurrentTextColor());
    }

    @Test
    public void scannerControlsSwitchModeSetAndKeepFlashFocusOnTapAndBackCancelsInTheMode() throws Exception {
        QualaLinScannerActivity screen = startScanner(false);
        assertTrue(FakeCamera.runUntil(() -> FakeCamera.flashMode() != null, 10000));
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) FakeCamera.flashMode()); // on until turned off
        screen.findViewById(R.id.flashOff).performClick();
        assertTrue(FakeCamera.runUntil(() -> FakeCamera.flashMode() == CaptureRequest.FLASH_MODE_OFF, 5000));
        // Turning the flash off is stored, so the stored flag now reads false even with a default
        // of true.
        assertFalse(app.getSharedPreferences("69c68db8-52e9-4ac4-9511-004902112a49", 0)
                .getBoolean("1ef79c9d-cca5-46ad-a11b-496e49709902", true));

        // A touch on the preview starts at least one focus trigger.
        screen.findViewById(R.id.qualaLinPreview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(FakeCamera.focusTriggerCount() > 0);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.qualaLinPreviewMask).getVisibility());
        screen.findViewById(R.id.mode_qr_code).performClick();
        // Idling runs the posted mode switch before the masks are checked.
        idle(0);
        assertEquals(View.GONE, screen.findViewById(R.id.qualaLinPreviewMask).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qrCodePreviewMask).getVisibility());
        screen.onBackPressed();
        // Back in the scanner opens no screen from the session; the session ends instead.
        assertNull(sessionAnswer(0));
        assertTrue(session.get().isFinishing());
        ScanResult cancel = (ScanResult) shadowOf(screen).getResultIntent().getSerializableExtra("0362e57e-297f-4bf5-9597-fe3fccda2d5f");
        // The cancel result carries the mode active at the time, which is QR since the tab was
        // switched.
        assertEquals(SlipType.QR_INVOICE, cancel.getScannerMode());

        stopScanner();
        // The frame count is read after pausing, and 300 ms of real time must pass without another
        // frame.
        int frames = FakeCamera.framesDelivered();
        Thread.sleep(300);
        assertEquals("camera closed on pause", frames, FakeCamera.framesDelivered());
    }

    @Test
    public void aFrameProcessorSetWhileTheCameraIsOpenGetsTheFramesOfTheCameraReopenedOnResume() throws Exception {
        CameraView view = startScanner(false).findViewById(R.id.qualaLinPreview);
        // The processor is set only once the camera is open.
        assertTrue(FakeCamera.runUntil(() -> view.camera != null, 10000));
        AtomicInteger frames = new AtomicInteger();
        view.setFrameProcessor((image, rotation) -> {
            frames.incrementAndGet();
            // The processor is a Kotlin function, so the Java lambda must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        scanner.pause(); // closes the camera
        frames.set(0);
        // After reopening, frames must reach the processor that was set on the earlier camera.
        scanner.resume();
        assertTrue("frames after resume", FakeCamera.runUntil(() -> frames.get() > 0, 10000));
    }

    @Test
    public void aDeniedCameraPermissionShowsADialogWhoseCancelClosesTheScanner() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QualaLinScannerActivity screen = startScanner(false);
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        // The permission request is answered by hand as denied, which makes the scanner show its
        // dialog.
        screen.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_no_cam_permission), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the negative button's finish take effect.
        idle(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeniedCameraPermissionOnThePairingScreenOpensTheSettingsPageOnlyOnce() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CodeInputActivity> pairing = Robolectric.buildActivity(CodeInputActivity.class).setup();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(shadowOf(pairing.get()).getLastRequestedPermission().requestedPermissions));
        // Clears the permission prompt's start so the next check sees only what the screen opens
        // itself.
        shadowOf(app).clearNextStartedActivities(); // the system prompt
        pairing.pause().resume(); // denied in the system prompt
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        pairing.pause().resume(); // back from the settings page without granting
        // On the second return the settings page is not opened again.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTimeoutAndACameraThatFailsToOpenOpenTheScanErrorScreen() throws Exception {
        startScanner(false);
        // With no code in view, 15 seconds on the looper clock run the scanner's timeout.
        idle(15000);
        assertEquals(ScanErrorActivity.class.getName(), sessionAnswer(0).getComponent().getClassName());

        // The next camera open throws, and a fresh scanner must report it within 5 seconds.
        FakeCamera.failOpen(FakeCamera.Failure.ACCESS_EXCEPTION);
        startScanner(false);
        assertEquals(ScanErrorActivity.class.getName(), sessionAnswer(5000).getComponent().getClassName());
    }
}
