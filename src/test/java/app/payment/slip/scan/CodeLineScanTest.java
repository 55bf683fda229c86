/*
 * Drives the payment slip scanner under Robolectric, first the whole way and then rule by rule.
 * The whole-way tests draw a slip into a PNG, give it to FakeCamera, run the scanner until it
 * finishes, pass its result to ScanSessionActivity, and check the confirmation screen and the
 * upload a class-wide BackendStandIn receives. The rule tests skip the camera: preprocess hands a
 * hand-built rotated Y plane to ImageProcessor while every OCR thread is blocked, so the queued
 * OcrTask can be inspected, and ocr runs an OcrTask directly on a drawn greyscale image.
 */
package app.payment.slip.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.Image;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.payment.model.Left;
import app.payment.model.OrangeSlip;
import app.payment.model.QualaLin;
import app.payment.model.RedQualaLinData;
import app.payment.model.ScanSuccess;
import app.scanner.binding.R;

import com.velritor.rch.scanner.App;
import com.velritor.rch.scanner.ConfirmationActivity;
import com.velritor.rch.scanner.ScanSessionActivity;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;
import com.velritor.rch.scanner.lib.view.QualaLinMask;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import kotlin.jvm.internal.Ref;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.BackendStandIn;
import standin.ManifestProviders;
import standin.camera.FakeCamera;

/** A code line read in the scanner's default mode from the camera picture to the upload; then its rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone screen: the camera picks a 1920x1080 frame
public class CodeLineScanTest {
    /**
     * The same code lines as the parsing tests; the red one is only its first line.
     */
    private static final String ORANGE = "0100003949753>120000000000234478943216899+ 010001628>";
    private static final String RED = "000000000000000000000000000+ 010001628>";
    /**
     * One backend serves every test of the class; it is started and stopped once.
     */
    private static BackendStandIn backend;

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final App app = (App) RuntimeEnvironment.getApplication();
    private ScanSessionActivity session;
    private Intent scannerIntent;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendStandIn.start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void startProcess() throws Exception {
        ManifestProviders.install(app);
        // Each test starts with a fresh stored random value; the upload test hands its decrypted
        // form to the backend.
        app.getPreferencesStore().storeRandomValue();
    }

    /** Lines in DejaVu Sans Mono, dark, right-aligned, the longest {@code width} wide, centred at (cx, cy). */
    private static void draw(BufferedImage image, float cx, float cy, float width, String... lines) throws Exception {
        // Headless mode lets AWT draw without a display.
        System.setProperty("java.awt.headless", "true");
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        // The font comes from a fixed system path, so DejaVu Sans Mono must be installed there.
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf"));
        String longest = Collections.max(Arrays.asList(lines), Comparator.comparingInt(String::length));
        // Sizes the font so the longest line is width wide: if it measures 2000 px at 100 pt and
        // width is 1000, the size is 50 pt.
        g.setFont(font.deriveFont(100 * width / g.getFontMetrics(font.deriveFont(100f)).stringWidth(longest)));
        int height = g.getFontMetrics().getAscent();
        g.setColor(new Color(0x202020));
        for (int i = 0; i < lines.length; i++) {
            float y = cy + height * (1.5f * i - 0.75f * (lines.length - 1) + 0.4f);
            // Right-aligned: every line ends at cx + width / 2.
            g.drawString(lines[i], cx + width / 2 - g.getFontMetrics().stringWidth(lines[i]), y);
        }
        g.dispose();
    }

    // ---- the whole way: camera picture, scanner, confirmation, upload

    /** The session's scanner (code-line mode by default), with the camera stand-in showing a grey table. */
    private QualaLinScannerActivity startScanner() {
        // Installed with no picture; showSlip supplies one afterwards.
        FakeCamera.install(app, null);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The extra carries the session id 271828 that the upload test registers with the backend.
        session = Robolectric.buildActivity(ScanSessionActivity.class,
                new Intent(app, ScanSessionActivity.class).putExtra("DV.WQ4]]aEH72wKDV?&,CYLy", "271828")).setup().get();
        // The session starts the scanner itself; its intent builds the scanner and later carries
        // the result back.
        scannerIntent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(QualaLinScannerActivity.class, scannerIntent).setup().get();
    }

    /**
     * Puts an orange slip on the table, its code line where the user sees the scanner's band: the preview shows the
     * 1080x1920 upright picture scaled to cover the screen. Blurred: as a camera out of focus sees it.
     */
    private void showSlip(QualaLinScannerActivity scanner, boolean blurred, String... lines) throws Exception {
        View mask = scanner.findViewById(R.id.qualaLinPreviewMask);
        RectF band = ((QualaLinMask) mask).getBounds();
        // The preview covers the screen, so mask pixels map to picture pixels by the smaller
        // ratio: a 1080x2000 mask gives min(1.0, 0.96) = 0.96.
        float scale = Math.min(1080f / mask.getWidth(), 1920f / mask.getHeight());
        // The mask's centre maps to row 960, the picture's middle, and the band's offset from it
        // is scaled.
        float lineY = 960 + (band.centerY() - mask.getHeight() / 2f) * scale;
        BufferedImage picture = new BufferedImage(1080, 1920, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x606060));
        g.fillRect(0, 0, 1080, 1920);
        g.setColor(new Color(0xffd9a0));
        // A light slip area from 600 rows above the line to 100 below it.
        g.fillRect(20, (int) lineY - 600, 1040, 700);
        // The code line fills 85% of the band's width in picture pixels.
        draw(picture, 540, lineY, band.width() * scale * 0.85f, lines);
        if (blurred) {
            // Shrinking to 135x240, an eighth each way, and scaling back up bilinearly smears
            // every edge.
            BufferedImage small = new BufferedImage(135, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D s = small.createGraphics();
            s.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            s.drawImage(picture, 0, 0, 135, 240, null);
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(small, 0, 0, 1080, 1920, null);
        }
        g.dispose();
        File file = folder.newFile();
        ImageIO.write(picture, "png", file);
        // FakeCamera delivers this picture as its frames from now on.
        FakeCamera.setPicture(file);
    }

    /**
     * An OK result whose ScanSuccess extra holds a Left with the parsed slip.
     */
    private static QualaLin scanned(QualaLinScannerActivity scanner) {
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        return (QualaLin) ((Left) ((ScanSuccess) result.getSerializableExtra("0362e57e-297f-4bf5-9597-fe3fccda2d5f")).data).value;
    }

    private static String texts(View view) {
        // Collects the text of every shown TextView, depth first, one per line.
        StringBuilder out = new StringBuilder(view instanceof TextView && view.isShown() ? ((TextView) view).getText() + "\n" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void orangeSlipOnCameraIsReadConfirmedWithAccountAmountReferenceAndUploaded() throws Exception {
        // The backend is given the app's decrypted stored value as the claim for session 271828.
        backend.claimed.put("271828", app.getPreferencesStore().decryptStoredValue());
        QualaLinScannerActivity scanner = startScanner();
        showSlip(scanner, false, ORANGE);
        // runUntil keeps frames coming until the condition holds or 20 seconds pass, and tells
        // which.
        assertTrue("the scanner finishes", FakeCamera.runUntil(scanner::isFinishing, 20000));
        assertEquals(new OrangeSlip(ORANGE), scanned(scanner));

        // Hands the scanner's result back to the session, which then starts the confirmation
        // screen.
        shadowOf(session).receiveResult(scannerIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        Intent confirmation = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        ConfirmationActivity screen = Robolectric.buildActivity(ConfirmationActivity.class, confirmation).setup().get();
        String shown = texts(screen.getWindow().getDecorView());
        // From the orange line: account 010001628 shown as 01-162-8, amount 0000394975 as CHF
        // 3'949.75, and the 27-digit reference as 2 digits then five groups of 5.
        for (String field : new String[] {"01-162-8", "CHF 3'949.75", "12 00000 00000 23447 89432 16899"}) {
            assertTrue(field + " shown in " + shown, shown.contains(field));
        }
        screen.findViewById(com.velritor.rch.scanner.R.id.buttonSubmit).performClick();
        assertTrue(FakeCamera.runUntil(screen::isFinishing, 10000));
        // The backend is shared by the class, so this upload of the raw line must be the only one.
        assertEquals(Collections.singletonList(ORANGE), backend.uploads);
    }

    @Test
    public void redSlipGivesItsTwoLines() throws Exception {
        QualaLinScannerActivity scanner = startScanner();
        showSlip(scanner, false, RED, "010001628>");
        assertTrue("the scanner finishes", FakeCamera.runUntil(scanner::isFinishing, 20000));
        assertEquals(new RedQualaLinData(RED, "010001628>"), scanned(scanner));
    }

    @Test
    public void aWrongCheckDigitGivesNoSuccess() throws Exception {
        QualaLinScannerActivity scanner = startScanner();
        showSlip(scanner, false, ORANGE.replace("753>", "754>"));
        // After three OCR samples of the line with its wrong check digit the scanner is still
        // running.
        assertTrue("frames were read", FakeCamera.runUntil(() -> scanner.rollingAverage.samples.size() >= 3, 20000));
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void aBlurredFrameIsDroppedBeforeOcr() throws Exception {
        QualaLinScannerActivity scanner = startScanner();
        showSlip(scanner, true, ORANGE);
        // Frames delivered before now are not counted.
        int seen = FakeCamera.framesDelivered();
        assertTrue(FakeCamera.runUntil(() -> FakeCamera.framesDelivered() > seen + 20, 20000));
        // Blurred frames keep coming, yet none reaches OCR, so no sample is recorded.
        assertTrue("no OCR run", scanner.rollingAverage.samples.isEmpty());
        assertFalse(scanner.isFinishing());
    }

    // ---- the rules, on one frame or one OCR image

    /** A camera frame of which only the Y plane (rows padded to rowStride) is read. */
    private static Image frame(int width, int height, byte[] y, int rowStride) {
        // A single Y plane with pixel stride 1 is all the frame offers.
        Image.Plane plane = new Image.Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(y); }
        };
        return new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public long getTimestamp() { return 0; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Image.Plane[] getPlanes() { return new Image.Plane[] {plane}; }
            @Override public void close() { }
        };
    }

    /** A scanner (no camera) whose mask is 540x960 without toolbar: the band maps into a 1080x1920 frame at scale 2. */
    private static QualaLinScannerActivity scanner(RectF bandInFrame) {
        // Built without a camera installed.
        QualaLinScannerActivity scanner = Robolectric.buildActivity(QualaLinScannerActivity.class).setup().get();
        QualaLinMask mask = (QualaLinMask) scanner.findViewById(R.id.qualaLinPreviewMask);
        // Laying the mask out at 540x960 with no toolbar fixes the band; doubling its edges maps
        // it into the 1080x1920 picture.
        mask.layout(0, 0, 540, 960);
        mask.setToolbarHeight(0);
        RectF band = mask.getBounds();
        bandInFrame.set(band.left * 2, band.top * 2, band.right * 2, band.bottom * 2);
        return scanner;
    }

    /** A 1080x1920 upright picture: grey 128, the band's left half {@code left}, its right half {@code right}. */
    private static int[] upright(RectF band, int left, int right) {
        int[] pixels = new int[1080 * 1920];
        Arrays.fill(pixels, 128);
        // Rows and columns from the rounded band edges; column 540, the picture's middle, splits
        // the halves.
        for (int y = Math.round(band.top); y < Math.round(band.bottom); y++) {
            for (int x = Math.round(band.left); x < Math.round(band.right); x++) {
                pixels[y * 1080 + x] = x < 540 ? left : right;
            }
        }
        return pixels;
    }

    /**
     * Hands the picture to the scanner's ImageProcessor as a back camera at 90 degrees gives it (turned a quarter
     * against the clock), while the OCR threads are busy; returns the OcrTask it queued, null if it dropped the frame.
     */
    private static OcrTask preprocess(QualaLinScannerActivity scanner, int[] upright) {
        // Rows are 2000 bytes apart for 1920 pixels, so the processor must skip 80 bytes of
        // padding per row.
        byte[] y = new byte[1080 * 2000];
        for (int row = 0; row < 1080; row++) {
            for (int x = 0; x < 1920; x++) {
                // Frame pixel (x, row) is upright pixel at row x, column 1079 - row: the quarter
                // turn the processor undoes for rotation 90.
                y[row * 2000 + x] = (byte) upright[x * 1080 + 1079 - row];
            }
        }
        // Every OCR thread is parked on the latch, so the queued task stays in workQueue instead
        // of running.
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < scanner.threadCount; i++) {
            scanner.executor.execute(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        // Waits until all threads are parked, so none can take the task.
        assertTrue(FakeCamera.runUntil(() -> scanner.executor.getActiveCount() == scanner.threadCount, 5000));
        // A fresh LongRef, empty rectangles and an identity matrix; 90 is the rotation.
        new ImageProcessor(scanner, new Ref.LongRef(), new RectF(), new RectF(), new Matrix()).invoke(frame(1920, 1080, y, 2000), 90);
        // Polling takes the task out before the latch opens; null means the frame was dropped.
        OcrTask task = (OcrTask) scanner.workQueue.poll();
        // Releases the parked threads.
        busy.countDown();
        return task;
    }

    @Test
    public void theMaskBandIsCroppedUprightResizedTo900AndContrastStretched() throws Exception {
        RectF band = new RectF();
        QualaLinScannerActivity scanner = scanner(band);
        // Band's left half 40, right half 220, grey 128 elsewhere.
        int[] picture = upright(band, 40, 220);
        int middle = Math.round(band.centerY()) * 1080;
        Arrays.fill(picture, middle + 560, middle + 640, 40); // a thin dark line: sharp enough
        OcrTask task = preprocess(scanner, picture);

        // The cropped band is resized to 900 px wide, its height following the band's aspect ratio
        // within 1 px.
        assertEquals(900, task.width);
        assertEquals(band.height() * 900 / band.width(), task.height, 1);
        // The outer 225 px on each side lie in the 40 and 220 halves; stretching pushes 40 below
        // 30 and 220 above 225.
        for (int y = 0; y < task.height; y++) {
            for (int x = 0; x < 225; x++) {
                assertTrue("left quarter stretched to black", (task.imageData[y * 900 + x] & 0xff) < 30);
                assertTrue("right quarter stretched to white", (task.imageData[y * 900 + 899 - x] & 0xff) > 225);
            }
        }
    }

    @Test
    public void onlyASharpEdgeInTheMiddleRowsLetsTheFrameThrough() throws Exception {
        RectF band = new RectF();
        QualaLinScannerActivity scanner = scanner(band);
        // A uniform band has no edge, so the frame is dropped.
        assertNull("blank", preprocess(scanner, upright(band, 220, 220)));
        int[] picture = upright(band, 220, 220);
        int top = (Math.round(band.top) + 2) * 1080;
        Arrays.fill(picture, top + 300, top + 700, 0); // a thin line in the band's top tenth
        assertNull("edge outside the middle 80%", preprocess(scanner, picture));
        int middle = Math.round(band.centerY()) * 1080;
        // The same line in the band's middle row lets the frame through, though the top line is
        // still there.
        Arrays.fill(picture, middle + 300, middle + 700, 0);
        assertNotNull(preprocess(scanner, picture));
    }

    /** Runs the scanner's OCR on a white 900 px wide image with the lines 27 px high, starting at x. */
    private static void ocr(QualaLinScannerActivity scanner, int x, String... lines) throws Exception {
        // A 40 px margin plus 40 px per line.
        BufferedImage image = new BufferedImage(900, 40 + 40 * lines.length, BufferedImage.TYPE_BYTE_GRAY);
        byte[] pixels = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
        Arrays.fill(pixels, (byte) 255);
        // 16.25 px per character of the 53-character orange line, about 861 px.
        float width = 16.25f * ORANGE.length();
        // The centre at x + width / 2 puts the longest line's left edge at x.
        draw(image, x + width / 2, image.getHeight() / 2f, width, lines);
        // Runs on the test thread, so its result is in place when it returns.
        new OcrTask(new ImageProcessor(scanner, new Ref.LongRef(), new RectF(), new RectF(), new Matrix()),
                pixels, image.getWidth(), image.getHeight()).run();
    }

    @Test
    public void aCodeLineTouchingTheImageBorderIsDropped() throws Exception {
        QualaLinScannerActivity scanner = Robolectric.buildActivity(QualaLinScannerActivity.class).setup().get();
        ocr(scanner, -1, ORANGE); // read in full, its first word's box at x = 1
        // The read counts as a sample but gives no result.
        assertEquals(1, scanner.rollingAverage.samples.size());
        assertFalse(scanner.isFinishing());
        // Ten pixels in, the same line is accepted and finishes the scanner.
        ocr(scanner, 10, ORANGE);
        assertEquals(new OrangeSlip(ORANGE), scanned(scanner));
    }

    @Test
    public void theFullCodeLinePatternComesFirst() throws Exception {
        QualaLinScannerActivity scanner = Robolectric.buildActivity(QualaLinScannerActivity.class).setup().get();
        // The orange line matches the full pattern, which is tried first, so it is chosen though
        // the red one comes first.
        ocr(scanner, 10, "415>" + RED, ORANGE); // a red one-line code line, then an orange one
        assertEquals(new OrangeSlip(ORANGE), scanned(scanner));
    }
}
