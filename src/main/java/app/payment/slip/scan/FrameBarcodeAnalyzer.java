package app.payment.slip.scan;

import android.media.Image;

import app.scanner.binding.ValidationErrorFormatter;

import b.d.b.b.k.u;
import b.d.b.b.k.y;
import b.d.b.b.k.z;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Analyses one camera Image plus an int passed with it. It waits for the scanner's result, then
 * hands the codes to a ScanCodesTask.
 */
public final class FrameBarcodeAnalyzer extends l.n.b.l_2 implements l.n.a.p<Image, Integer, l.i_2> {
    public final QualaLinScannerActivity activity;
    public final b.d.f.b.a.b_2 scanner;

    public FrameBarcodeAnalyzer(QualaLinScannerActivity activity, b.d.f.b.a.b_2 scanner) {
        super(2);
        this.activity = activity;
        this.scanner = scanner;
    }

    @Override
    public Object d(Object obj, Object obj2) {
        try {
            Image image = (Image) obj;
            int intValue = ((Number) obj2).intValue();
            b.d.f.b.b.a inputImage = b.d.f.b.b.a.a(image, intValue);
            y task = this.scanner.O(inputImage);
            // These checks run after scanner.O has started the task. The wait below blocks, so it
            // must never run on the main thread.
            ValidationErrorFormatter.checkNotMainThread("Must not be called on the main application thread");
            ValidationErrorFormatter.checkNotNull(task, "Task must not be null");
            // Block this worker thread until the scan task has completed
            if (!task.c()) {
                b.d.b.b.k.j_2 listener = new b.d.b.b.k.j_2(null);
                Executor successExecutor = b.d.b.b.k.i_2.b;
                u successQueue = task.b_4;
                z.a(successExecutor);
                successQueue.a(new b.d.b.b.k.s<>(successExecutor, listener));
                task.h();
                Executor failureExecutor = b.d.b.b.k.i_2.b;
                u failureQueue = task.b_4;
                z.a(failureExecutor);
                failureQueue.a(new b.d.b.b.k.r<>(failureExecutor, listener));
                task.h();
                Executor cancelExecutor = b.d.b.b.k.i_2.b;
                u cancelQueue = task.b_4;
                z.a(cancelExecutor);
                cancelQueue.a(new b.d.b.b.k.n_2<>(cancelExecutor, listener));
                task.h();
                listener.a.await();
            }
            // The task has completed here, either already done or after the wait above.
            List list = ValidationErrorFormatter.getResult(task);
            // Parsing is queued on the activity executor, so this analysis call returns without
            // waiting for it.
            this.activity.executor.execute(new ScanCodesTask(this, list));
            return l.i_2.a;
        } catch (Throwable throwable) {
            // Checked throwables pass out unchanged, because d() cannot declare them.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
