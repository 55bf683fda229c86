/*
 * Runs a camera screen that scans a payment slip in either code-line or QR-invoice mode and
 * reports the outcome to the caller as an activity result. onCreate builds the RenderScript
 * scripts, the flash controls, the frame listener on the CameraView and the bottom tabs that
 * switch the mode. onResume opens the camera once permission is granted and arms an optional
 * timeout, and onPause stops the camera threads and closes the camera. A small executor runs
 * background work against the activity's fields. Static helpers expose scripts and end the scan
 * with an error, a timeout or haptic feedback, and views are fetched through a synchronized id
 * cache.
 */
package com.velritor.rch.scanner.lib.api.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.camera2.CameraMetadata;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.renderscript.ScriptIntrinsicResize;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.databinding.BindingActivity;
import app.payment.model.CancelResult;
import app.payment.model.ScanError;
import app.payment.model.ScanTimeout;
import app.payment.model.SlipType;
import app.payment.slip.scan.ActivityTimeoutAction;
import app.payment.slip.scan.CallbackRunnable;
import app.payment.slip.scan.FrameBarcodeAnalyzer;
import app.payment.slip.scan.ImageProcessor;
import app.payment.slip.scan.QualaLinFrameListener;
import app.payment.slip.scan.ScanErrorHandler;
import app.scanner.binding.BottomNavListener;
import app.scanner.binding.LiveValueObserver;
import app.scanner.binding.R;
import app.scanner.binding.RollingAverage;
import app.scanner.binding.ScannerExtensions;
import app.scanner.binding.YuvConverter;
import b.a.a.a.a.scanner.CameraCloser;
import b.a.a.a.a.scanner.CameraPreview;
import b.a.a.a.a.scanner.CameraTextureListener;
import b.a.a.a.a.scanner.OcrEngine;
import app.scanner.script.HistogramScript;
import app.scanner.script.PrepareScript;
import app.settings.FlashSettings;
import app.ui.binding.CameraBinding;

import com.velritor.rch.scanner.lib.scanner.CameraView;
import com.velritor.rch.scanner.lib.view.QualaLinMask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref;

public final class QualaLinScannerActivity extends BindingActivity<CameraBinding> {

    /**
     * Created lazily by findCachedView and filled on first lookup of each id.
     */
    public HashMap viewCache;
    public YuvConverter yuvConverter;
    public RenderScript renderScript;
    /**
     * Set when the camera permission is first requested and never cleared in this class, so the
     * system prompt is shown at most once per activity instance.
     */
    public boolean permissionRequested;
    /**
     * Starts true in the constructor. triggerHaptic clears it after the first tap, and nothing
     * here sets it back.
     */
    public boolean hapticFeedbackPending;
    /**
     * Milliseconds for postDelayed. It starts at 0, and any value of 0 or less means no timeout is
     * posted.
     */
    public long timeout;
    /**
     * Starts as CODE_LINE, follows the selected tab, and is written into every result this class
     * returns: cancel, error and timeout.
     */
    public SlipType slipType;
    public OcrEngine ocrEngine;
    public FlashSettings flashSettings;
    public ScriptIntrinsicConvolve3x3 convolveScript;
    public ScriptIntrinsicResize resizeScript;
    public PrepareScript prepareScript;
    public HistogramScript contrastScript;
    public final RollingAverage rollingAverage;
    /**
     * Bound to the main looper. It carries the timeout callback, and onPause removes everything
     * posted to it.
     */
    public final Handler handler;
    public final int threadCount;
    public final ArrayBlockingQueue<Runnable> workQueue;
    public final ThreadPoolExecutor executor;

    @Override
    public void onBackPressed() {
        // The cancel result is set before super.onBackPressed, whose default handling finishes the
        // activity.
        this.setResult(Activity.RESULT_CANCELED, ScannerExtensions.toResultIntent(new CancelResult(this.slipType)));
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            SlipType defaultMode;
            // Applies when the launching intent carries no SlipType under the mode key.
            defaultMode = SlipType.CODE_LINE;

            // A window feature cannot be requested once content has been added, so this comes
            // before super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Throws if the Tesseract library is not on the classpath
            Class.forName("com.googlecode.tesseract.android.TessBaseAPI");

            // Decodes the slip image off the main thread and hands it to the code-line mask.
            // postInvalidate is used because this runs on an executor thread, and findCachedView
            // is synchronized for such calls. If the mask has not been laid out yet, updateLayout
            // gets a size of 0 by 0.
            this.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    QualaLinMask qualaLinPreviewMask = (QualaLinMask) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreviewMask);
                    Context context = qualaLinPreviewMask.getContext();
                    qualaLinPreviewMask.slipBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.payment_slip);
                    qualaLinPreviewMask.updateLayout(qualaLinPreviewMask.getWidth(), qualaLinPreviewMask.getHeight());
                    qualaLinPreviewMask.postInvalidate();
                }
            });
            // Every script below shares this one context. onDestroy releases it through
            // releaseAllContexts.
            RenderScript script = RenderScript.create(this);
            this.renderScript = script;
            // The U8 element means the convolution runs on single-byte, one-channel data.
            ScriptIntrinsicConvolve3x3 convolve = ScriptIntrinsicConvolve3x3.create(script, Element.U8(script));
            this.convolveScript = convolve;
            // Laplacian kernel
            convolve.setCoefficients(new float[]{0.0f, 1.0f, 0.0f, 1.0f, -4.0f, 1.0f, 0.0f, 1.0f, 0.0f});
            this.resizeScript = ScriptIntrinsicResize.create(this.renderScript);
            this.prepareScript = new PrepareScript(this.renderScript);
            this.yuvConverter = new YuvConverter(this.renderScript);
            this.contrastScript = new HistogramScript(this.renderScript);
            // Without a flash the flash controls are hidden and no flash observer is registered.
            if (this.flashSettings.hasFlash) {
                RadioButton flashOn = (RadioButton) this.findCachedView(R.id.flashOn);
                flashOn.setOnClickListener(new FlashModeClickListener(0, this));
                RadioButton flashOff = (RadioButton) this.findCachedView(R.id.flashOff);
                flashOff.setOnClickListener(new FlashModeClickListener(1, this));
                // Runs on the main thread while the activity is active. Each value checks the
                // matching radio button and sets the camera to torch or off.
                this.flashSettings.flashEnabled.observe(this, new Observer() {
                    @Override
                    public void onChanged(Object enabled) {
                        CameraView camera;
                        int flashMode;
                        // Boolean.TRUE.equals counts null or any non-true value as off.
                        if (Boolean.TRUE.equals(enabled)) {
                            RadioButton radioButton = (RadioButton) QualaLinScannerActivity.this.findCachedView(R.id.flashOn);
                            radioButton.setChecked(true);
                            camera = (CameraView) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreview);
                            flashMode = CameraMetadata.FLASH_MODE_TORCH;
                        } else {
                            RadioButton radioButton = (RadioButton) QualaLinScannerActivity.this.findCachedView(R.id.flashOff);
                            radioButton.setChecked(true);
                            camera = (CameraView) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreview);
                            flashMode = CameraMetadata.FLASH_MODE_OFF;
                        }
                        camera.setFlashMode(flashMode);
                    }
                });
            } else {
                RadioGroup radioGroup = (RadioGroup) this.findCachedView(R.id.cameraControls);
                radioGroup.setVisibility(View.GONE);
            }
            RectF srcRect = new RectF();
            RectF dstRect = new RectF();
            Matrix matrix = new Matrix();

            // A mutable holder starting at 0, passed by reference to the ImageProcessor together
            // with the shared rectangles and matrix.
            Ref.LongRef frameTimeRef = new Ref.LongRef();
            frameTimeRef.element = 0L;
            ImageProcessor imageProcessor = new ImageProcessor(this, frameTimeRef, srcRect, dstRect, matrix);
            // The ML Kit client is restricted to QR codes, so no other barcode format is reported
            // from a frame.
            BarcodeScanner barcodeScanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                    .build());
            FrameBarcodeAnalyzer frameBarcodeAnalyzer = new FrameBarcodeAnalyzer(this, barcodeScanner);
            ((CameraView) findCachedView(R.id.qualaLinPreview)).setFrameProcessor(new QualaLinFrameListener(this, imageProcessor, frameBarcodeAnalyzer));
            BottomNavigationView bottomNavigationView = (BottomNavigationView) findCachedView(R.id.cameraModeSelection);
            // BottomNavListener pushes each chosen menu item into this source.
            MediatorLiveData selectedItems = new MediatorLiveData<>();
            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavListener(selectedItems));
            // Forwards a selected item only when it differs from the previous one
            MediatorLiveData liveData = new MediatorLiveData<>();
            // Holds the last forwarded item for the comparison made by LiveValueObserver, starting
            // as null.
            Ref.ObjectRef lastItem = new Ref.ObjectRef<>();
            lastItem.element = null;
            liveData.addSource(selectedItems, new LiveValueObserver(liveData, lastItem));
            liveData.observe(this, new Observer() {
                @Override
                public void onChanged(Object selected) {
                    View qrCodePreviewMask;
                    MenuItem menuItem = (MenuItem) selected;
                    int itemId = menuItem.getItemId();
                    // Exactly one mask is shown, and slipType follows the selected tab. Any other
                    // item id changes nothing.
                    if (itemId == R.id.mode_code_line) {
                        QualaLinMask qualaLinMask = (QualaLinMask) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreviewMask);
                        qualaLinMask.setVisibility(View.VISIBLE);
                        qrCodePreviewMask = QualaLinScannerActivity.this.findCachedView(R.id.qrCodePreviewMask);
                        qrCodePreviewMask.setVisibility(View.GONE);
                        QualaLinScannerActivity.this.slipType = SlipType.CODE_LINE;
                    } else if (itemId == R.id.mode_qr_code) {
                        QualaLinMask qualaLinMask = (QualaLinMask) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreviewMask);
                        qualaLinMask.setVisibility(View.GONE);
                        qrCodePreviewMask = QualaLinScannerActivity.this.findCachedView(R.id.qrCodePreviewMask);
                        qrCodePreviewMask.setVisibility(View.VISIBLE);
                        QualaLinScannerActivity.this.slipType = SlipType.QR_INVOICE;
                    }
                }
            });
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            // The mode is read from a fixed extra key. No extras, or a value that is not a
            // SlipType, counts as absent.
            Object scanModeExtra = (extras == null) ? null : extras.get("92b5b919-26c5-4851-8a7c-d8c8851d6283");
            SlipType requestedMode = (scanModeExtra instanceof SlipType) ? (SlipType) scanModeExtra : null;
            // slipType is still CODE_LINE at this point, so only a different requested mode
            // selects a tab. For example, a QR_INVOICE extra selects mode_qr_code, while a missing
            // extra falls back to CODE_LINE and selects nothing. The selection is then applied
            // through the navigation listener and the observer above.
            if ((requestedMode != null ? requestedMode : defaultMode) != this.slipType) {
                BottomNavigationView modeSelection = (BottomNavigationView) findCachedView(R.id.cameraModeSelection);
                Intent modeIntent = getIntent();
                Bundle modeExtras = modeIntent.getExtras();
                Object modeExtra = (modeExtras == null) ? null : modeExtras.get("92b5b919-26c5-4851-8a7c-d8c8851d6283");
                SlipType modeToSelect = (modeExtra instanceof SlipType) ? (SlipType) modeExtra : null;
                if (modeToSelect == null) {
                    modeToSelect = defaultMode;
                }
                // The tab is chosen by ordinal: 0 selects the code-line tab, 1 the QR tab, and any
                // higher ordinal throws NoWhenBranchMatchedException.
                int ordinal = modeToSelect.ordinal();
                int id;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    id = R.id.mode_qr_code;
                } else {
                    id = R.id.mode_code_line;
                }
                modeSelection.setSelectedItemId(id);
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unwrapped, including checked ones such
            // as ClassNotFoundException, so the override needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown, queued tasks still run, but new submissions are dropped silently:
        // DiscardOldestPolicy does nothing once the executor is shut down.
        this.executor.shutdown();
        // Releases the RenderScript contexts created through RenderScript.create in this process,
        // including the one built in onCreate.
        RenderScript.releaseAllContexts();
        this.flashSettings.flashEnabled.removeObservers(this);
    }

    @Override
    public void onPause() {
        try {
            // The handler carries only the scanner's timeout, which onResume posts again.
            this.handler.removeCallbacksAndMessages(null);
            CameraView qualaLinPreview = (CameraView) findCachedView(R.id.qualaLinPreview);
            CameraPreview cameraPreview = qualaLinPreview.camera;
            if (cameraPreview != null) {
                // The camera thread is detached from the preview before it is stopped. quitSafely
                // lets messages that are already due run, and join waits until the thread ends;
                // join can throw the checked InterruptedException, which the catch rethrows.
                HandlerThread handlerThread = cameraPreview.cameraThread;
                cameraPreview.cameraThread = null;
                if (handlerThread != null) {
                    handlerThread.quitSafely();
                }
                if (handlerThread != null) {
                    handlerThread.join();
                }
                // The flash is turned off before the camera is closed, so it is not left on while
                // paused.
                cameraPreview.setFlashMode(CameraMetadata.FLASH_MODE_OFF);
                // The processor thread is stopped and awaited the same way, but its field keeps
                // the reference.
                HandlerThread processorThread = cameraPreview.processorThread;
                if (processorThread != null) {
                    processorThread.quitSafely();
                }
                HandlerThread processorThreadToJoin = cameraPreview.processorThread;
                if (processorThreadToJoin != null) {
                    processorThreadToJoin.join();
                }
                // Both threads have ended, so the camera is closed here on the calling thread.
                new CameraCloser(cameraPreview).run();
                // The preview surface is released only after the camera has been closed.
                Surface surface = cameraPreview.previewSurface;
                if (surface != null) {
                    surface.release();
                }
                Log.d("###", "camera closed");
            }
            // Cleared even when no camera was open, so onResume starts without a camera every
            // time.
            qualaLinPreview.camera = null;
            super.onPause();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // The classpath check from onCreate runs again on every resume.
            Class.forName("com.googlecode.tesseract.android.TessBaseAPI");
            // Without the permission, no camera opens and no timeout is armed. The answer to the
            // request arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                // The extra overrides the timeout on each resume and keeps the previous value when
                // absent. For example, 30000 schedules the timeout 30 s after this resume; since
                // onPause removes the callback, the countdown restarts with every resume.
                this.timeout = getIntent().getLongExtra("01eb35da-4003-4cf1-b435-8cd2d7eb42a3", this.timeout);
                if (this.timeout > 0L) {
                    this.handler.postDelayed(new CallbackRunnable(new ActivityTimeoutAction(this)), this.timeout);
                }
                CameraView qualaLinPreview = (CameraView) findCachedView(R.id.qualaLinPreview);
                // Errors from the camera view are handed to a ScanErrorHandler built on this
                // activity.
                qualaLinPreview.errorHandler = new ScanErrorHandler(this);
                final CameraView cameraView = (CameraView) findCachedView(R.id.qualaLinPreview);
                // Locking the view makes the texture check and the camera open one step. If the
                // texture is not available yet, opening is left to a CameraTextureListener set on
                // it. With no texture view at all, nothing is opened.
                synchronized (cameraView) {
                    TextureView textureView = cameraView.preview;
                    if (textureView != null && textureView.isAvailable()) {
                        cameraView.camera = cameraView.openCamera();
                    } else {
                        if (textureView != null) {
                            textureView.setSurfaceTextureListener(new CameraTextureListener(cameraView));
                        }
                    }
                }
            } else if (!this.permissionRequested) {
                this.permissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
            }

            Window window = getWindow();
            View decorView = window.getDecorView();
            // Full-screen immersive flags are applied again on every resume.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
            Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar);
            // On each toolbar layout, the mask gets the toolbar height as bottom minus top and is
            // redrawn. For example, top 0 and bottom 168 give 168 px.
            View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ((QualaLinMask) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreviewMask)).setToolbarHeight(bottom - top);
                    ((QualaLinMask) QualaLinScannerActivity.this.findCachedView(R.id.qualaLinPreviewMask)).invalidate();
                }
            };
            toolbar.addOnLayoutChangeListener(onLayoutChangeListener);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, where a negative value means denied; an empty array, as
        // from an interrupted request, does nothing. The dialog cannot be dismissed by back or an
        // outside tap, so the user must choose settings or cancel, and cancel finishes the
        // activity.
        if (grantResults.length > 0 && grantResults[0] < 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.msg_no_cam_permission)).setCancelable(false).setPositiveButton(getString(R.string.msg_go_to_settings), new DialogClickListener(0, this)).setNegativeButton(getString(R.string.cancel), new DialogClickListener(1, this));
            AlertDialog dialog = builder.create();
            dialog.setTitle(getString(R.string.msg_title_no_cam_permission));
            dialog.show();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final QualaLinScannerActivity.Companion Companion = new QualaLinScannerActivity.Companion();

    /**
     * Static accessors for the script fields. They return null before onCreate has set them.
     */
    public static final PrepareScript getPrepareScript(QualaLinScannerActivity activity) {
        return activity.prepareScript;
    }

    public static final RenderScript getRenderScript(QualaLinScannerActivity activity) {
        return activity.renderScript;
    }

    /**
     * Logs with the exception's message, returns a ScanError result with RESULT_CANCELED and
     * finishes.
     */
    public static final void reportError(QualaLinScannerActivity activity, Exception e) {
        Log.e(QualaLinScannerActivity.class.getName(), e.getMessage(), e);
        // The result carries the exception and the current mode.
        activity.setResult(Activity.RESULT_CANCELED, ScannerExtensions.toResultIntent(new ScanError(activity.slipType, e)));
        activity.finish();
    }

    /**
     * Shuts the executor down before finishing so no new background work is accepted. It then
     * returns a ScanTimeout result with RESULT_CANCELED.
     */
    public static final void finishScanning(QualaLinScannerActivity activity) {
        activity.executor.shutdown();
        activity.setResult(Activity.RESULT_CANCELED, ScannerExtensions.toResultIntent(new ScanTimeout(activity.slipType)));
        activity.finish();
    }

    /**
     * The first call taps and clears the flag, and later calls do nothing.
     * FLAG_IGNORE_GLOBAL_SETTING makes the tap happen even when system haptics are off.
     */
    public static final void triggerHaptic(QualaLinScannerActivity activity) {
        if (activity.hapticFeedbackPending) {
            ((QualaLinMask) activity.findCachedView(R.id.qualaLinPreviewMask)).performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            activity.hapticFeedbackPending = false;
        }
    }

    /**
     * synchronized because executor threads use this cache as well as the main thread.
     * findViewById still runs on whichever thread calls.
     */
    public synchronized View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result is stored too, but a stored null reads like a miss, so a missing id is
        // looked up again on each call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public QualaLinScannerActivity() {
        super(R.layout.activity_payment_slip_scanner);
        this.rollingAverage = new RollingAverage(4);
        this.handler = new Handler(Looper.getMainLooper());
        this.hapticFeedbackPending = true;
        this.slipType = SlipType.CODE_LINE;
        // Three quarters of the processor count, at least 1. For example, 8 cores give 6 threads,
        // while 1 core gives 1 * 3 / 4 = 0, which is raised to 1.
        this.threadCount = Math.max(Runtime.getRuntime().availableProcessors() * 3 / 4, 1);
        this.workQueue = new ArrayBlockingQueue<>(this.threadCount);
        // The queue holds threadCount tasks. When it is full, DiscardOldestPolicy drops the oldest
        // queued task to admit the new one, so callers never block and no exception is thrown.
        this.executor = new ThreadPoolExecutor(this.threadCount, this.threadCount, 2L, TimeUnit.SECONDS, this.workQueue, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * Rethrows any throwable, including checked ones, without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
