package com.velritor.rch.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.payment.model.ScanResult;
import app.payment.model.SlipType;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;
import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Collections;

import javax.imageio.ImageIO;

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

/** The camera jobs (pairing, QR bill, scanner controls), each through the app's activities and the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraJobsTest {
    private static final String CODE = "DV.WQ4]]aEH72wKDV?&,CYLy";
    private static final String RESULT = "0362e57e-297f-4bf5-9597-fe3fccda2d5f";
    private static final String FLASH_PREFS = "69c68db8-52e9-4ac4-9511-004902112a49";
    private static final String FLASH_KEY = "1ef79c9d-cca5-46ad-a11b-496e49709902";
    private static BackendStandIn backend;

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final App app = (App) RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(0); // before App, which reads its port
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void startProcess() throws Exception {
        ManifestProviders.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.getDependencies().storeRandomValue(); // the install key of the first start
    }

    @After
    public void stopCamera() {
        FakeCamera.shutdownCameraX();
    }

    /** Puts a picture of a QR code holding {@code text} in front of the camera. */
    private void showQrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.MARGIN, 4));
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        File picture = folder.newFile();
        ImageIO.write(image, "png", picture);
        FakeCamera.install(app, picture);
    }

    private Intent awaitStarted(long millis) {
        assertTrue("an activity is started", FakeCamera.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null, millis));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pairingCodeOnCameraIsSubmittedReportedAndStartsTheScanSession() throws Exception {
        backend.openCodes.add("481516");
        showQrCode("481516");
        Robolectric.buildActivity(CodeInputActivity.class).setup();

        Intent session = awaitStarted(20000);
        assertEquals(ScanSessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("481516", session.getStringExtra(CODE));
        assertEquals(app.getDependencies().decryptStoredValue(), backend.claimed.get("481516"));
        assertTrue(FakeCamera.runUntil(() -> backend.deviceReports.stream().anyMatch(r -> r.contains("pairingOccurred")), 5000));
    }

    @Test
    public void aQrCodeWithoutAValidCodeShowsProgressWhichResetsAndTheMenuOpensPreferences() throws Exception {
        long pairings = backend.count("pairing");
        showQrCode("12345x");
        CodeInputActivity screen = Robolectric.buildActivity(CodeInputActivity.class).setup().get();
        View progress = screen.findViewById(R.id.bottomContainer);
        assertTrue(FakeCamera.runUntil(() -> progress.getVisibility() == View.VISIBLE, 20000));
        FakeCamera.setPicture(null);
        assertTrue(FakeCamera.runUntil(() -> progress.getVisibility() == View.GONE, 7000));
        assertEquals(pairings, backend.count("pairing"));

        assertTrue(shadowOf(screen).clickMenuItem(R.id.actionShowPreferences));
        assertEquals(PreferencesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBackendThatIsDownOpensTheOfflineScreen() throws Exception {
        int port = backend.port();
        backend.close();
        try {
            showQrCode("314159");
            Robolectric.buildActivity(CodeInputActivity.class).setup();
            assertEquals(OfflineActivity.class.getName(), awaitStarted(20000).getComponent().getClassName());
        } finally {
            backend = BackendStandIn.start(port);
        }
    }

    /** Starts the scan session with a pairing code, and its scanner from the intent it started. */
    private ActivityController<ScanSessionActivity> session;

    private QualaLinScannerActivity startScanner() {
        if (session == null) {
            session = Robolectric.buildActivity(ScanSessionActivity.class,
                    new Intent(app, ScanSessionActivity.class).putExtra(CODE, "271828")).setup();
        }
        scannerIntent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(QualaLinScannerActivity.class, scannerIntent).setup().get();
    }

    private Intent scannerIntent;

    /** Waits for the scanner to finish and hands its result to the session; returns the next screen. */
    private Intent answer(QualaLinScannerActivity scanner, long millis) {
        assertTrue("the scanner finishes", FakeCamera.runUntil(scanner::isFinishing, millis));
        shadowOf(session.get()).receiveResult(scannerIntent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return shadowOf(app).getNextStartedActivity();
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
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

    @Test
    public void qrBillOnCameraInQrModeIsConfirmedWithItsFieldsAndUploaded() throws Exception {
        backend.claimed.put("271828", app.getDependencies().decryptStoredValue());
        showQrCode(bill("CHF"));
        QualaLinScannerActivity scanner = startScanner();
        scanner.findViewById(R.id.mode_qr_code).performClick();

        Intent confirmation = answer(scanner, 20000);
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, confirmation).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        for (String field : new String[] {"CH44 3199 9123 0008 8901 2", "Muster AG", "CHF 1'949.75", "Hans Beispiel",
                "21 00000 00003 13947 14300 09017", "Rechnung 42"}) {
            assertTrue(field + " shown", shown.contains(field));
        }
        screen.findViewById(R.id.buttonSubmit).performClick();
        assertTrue(FakeCamera.runUntil(screen::isFinishing, 10000));
        assertEquals(Collections.singletonList(bill("CHF")), backend.uploads);
    }

    @Test
    public void aBillWithABadFieldOpensTheInvalidQrScreen() throws Exception {
        showQrCode(bill("USD"));
        QualaLinScannerActivity scanner = startScanner();
        scanner.findViewById(R.id.mode_qr_code).performClick();
        assertEquals(InvalidQrInvoiceActivity.class.getName(), answer(scanner, 20000).getComponent().getClassName());
    }

    @Test
    public void aQrCodeThatIsNoBillOpensTheNotRecognisedScreen() throws Exception {
        showQrCode("https://example.org/pay");
        QualaLinScannerActivity scanner = startScanner();
        scanner.findViewById(R.id.mode_qr_code).performClick();
        assertEquals(QrCodeNotRecognizedActivity.class.getName(), answer(scanner, 20000).getComponent().getClassName());
    }

    @Test
    public void scannerControlsSwitchModeSetFlashFocusOnTapAndBackCancelsInTheMode() throws Exception {
        FakeCamera.install(app, null);
        QualaLinScannerActivity scanner = startScanner();
        assertTrue(FakeCamera.runUntil(() -> FakeCamera.flashMode() != null, 10000));
        assertEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_TORCH), FakeCamera.flashMode()); // on by default

        scanner.findViewById(R.id.flashOff).performClick();
        assertTrue(FakeCamera.runUntil(() -> FakeCamera.flashMode() == CaptureRequest.FLASH_MODE_OFF, 5000));
        assertFalse(app.getSharedPreferences(FLASH_PREFS, 0).getBoolean(FLASH_KEY, true));

        View preview = scanner.findViewById(R.id.qualaLinPreview);
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(FakeCamera.focusTriggerCount() > 0);

        assertEquals(View.VISIBLE, scanner.findViewById(R.id.qualaLinPreviewMask).getVisibility());
        scanner.findViewById(R.id.mode_qr_code).performClick();
        idle(0);
        assertEquals(View.GONE, scanner.findViewById(R.id.qualaLinPreviewMask).getVisibility());
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.qrCodePreviewMask).getVisibility());
        scanner.onBackPressed();
        assertEquals(null, answer(scanner, 0));
        assertEquals(SlipType.QR_INVOICE, ((ScanResult) shadowOf(scanner).getResultIntent().getSerializableExtra(RESULT)).getScannerMode());
        assertTrue(session.get().isFinishing());
    }

    @Test
    public void aDeniedCameraPermissionShowsADialogWhoseCancelClosesTheScanner() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        QualaLinScannerActivity scanner = startScanner();
        assertEquals(Manifest.permission.CAMERA, shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        scanner.onRequestPermissionsResult(0, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_no_cam_permission), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void theTimeoutOpensTheScanErrorScreen() throws Exception {
        FakeCamera.install(app, null);
        QualaLinScannerActivity scanner = startScanner();
        idle(15000);
        assertEquals(ScanErrorActivity.class.getName(), answer(scanner, 0).getComponent().getClassName());
    }

    @Test
    public void aCameraThatFailsToOpenOpensTheScanErrorScreen() throws Exception {
        FakeCamera.install(app, null);
        FakeCamera.failOpen(FakeCamera.Failure.ACCESS_EXCEPTION);
        QualaLinScannerActivity scanner = startScanner();
        assertEquals(ScanErrorActivity.class.getName(), answer(scanner, 5000).getComponent().getClassName());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
