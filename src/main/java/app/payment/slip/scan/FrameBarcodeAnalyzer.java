package app.payment.slip.scan;

import android.media.Image;

import app.scanner.binding.ValidationErrorFormatter;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Analyses one camera Image plus an int passed with it. It waits for the scanner's result, then
 * hands the codes to a ScanCodesTask.
 */
public final class FrameBarcodeAnalyzer extends Lambda implements Function2 {
    public final QualaLinScannerActivity activity;
    public final BarcodeScanner scanner;

    public FrameBarcodeAnalyzer(QualaLinScannerActivity activity, BarcodeScanner scanner) {
        super(2);
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public Object invoke(Object frame, Object rotation) {
        try {
            Image image = (Image) frame;
            int rotationDegrees = ((Number) rotation).intValue();
            InputImage inputImage = InputImage.fromMediaImage(image, rotationDegrees);
            Task<List<Barcode>> task = this.scanner.process(inputImage);
            // These checks run after scanner.process has started the task. The wait below blocks,
            // so it must never run on the main thread.
            ValidationErrorFormatter.checkNotMainThread("Must not be called on the main application thread");
            ValidationErrorFormatter.checkNotNull(task, "Task must not be null");
            // Block this worker thread until the scan task has completed
            if (!task.isComplete()) {
                CountDownLatch latch = new CountDownLatch(1);
                // Success, failure and cancellation each release the wait, on the completing
                // thread.
                Executor successExecutor = Runnable::run;
                task.addOnSuccessListener(successExecutor, result -> latch.countDown());
                Executor failureExecutor = Runnable::run;
                task.addOnFailureListener(failureExecutor, e -> latch.countDown());
                Executor cancelExecutor = Runnable::run;
                task.addOnCanceledListener(cancelExecutor, latch::countDown);
                latch.await();
            }
            // The task has completed here, either already done or after the wait above.
            List barcodes = ValidationErrorFormatter.getResult(task);
            // Parsing is queued on the activity executor, so this analysis call returns without
            // waiting for it.
            this.activity.executor.execute(new ScanCodesTask(this, barcodes));
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Checked throwables pass out unchanged, because invoke cannot declare them.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
