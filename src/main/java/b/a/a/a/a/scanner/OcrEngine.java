/*
 * Prepares shared OCR resources: a synchronized pool sized from the processor count, a cached
 * thread pool, and the trained data file in the app cache directory. On first use the constructor
 * copies oab.traineddata from the assets to cache/tessdata, so later constructions find the file
 * and skip the copy. The pool starts empty, because this class creates the pool but never fills
 * it. Any I/O failure during the copy ends construction with that IOException.
 */
package b.a.a.a.a.scanner;

import android.content.Context;

import androidx.core.util.Pools;

import app.payment.model.InvoicePatterns;
import app.util.StringHelper;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class OcrEngine {

    public final int poolSize;

    public final Pools.SynchronizedPool<TessBaseAPI> apiPool;
    public final InvoicePatterns qualaLinService;

    public final ExecutorService executor;

    public final Context context;

    public OcrEngine(Context context, InvoicePatterns qualaLinService) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(qualaLinService, "paymenSlipService");
        this.context = context;
        this.qualaLinService = qualaLinService;
        // Three quarters of the cores, rounded down, but at least 1: 8 cores give 6, 2 give 1, and
        // 1 gives max(0, 1) = 1.
        this.poolSize = Math.max((Runtime.getRuntime().availableProcessors() * 3) / 4, 1);
        // The pool holds at most poolSize released instances, and acquire and release are guarded
        // by a lock.
        this.apiPool = new Pools.SynchronizedPool<>(this.poolSize);
        // A cached pool makes new threads as needed and reuses idle ones, so it sets no limit on
        // concurrency.
        this.executor = Executors.newCachedThreadPool();
        StringBuilder sb = new StringBuilder();
        File cacheDir = context.getCacheDir();
        Intrinsics.checkNotNullExpressionValue(cacheDir, "context.cacheDir");
        // The result is "<cacheDir>/tessdata/oab.traineddata", the tessdata subfolder layout that
        // Tesseract reads trained data from.
        String path = StringHelper.appendTwoStrings(sb.append(cacheDir.getAbsolutePath()), File.separator, "tessdata/oab.traineddata");
        File file = new File(path);
        // Copy the bundled trained data from the assets into the cache directory once
        if (!file.isFile()) {
            try {
                // The result of mkdirs is ignored; if the folder is missing, FileOutputStream
                // throws and the IOException path is taken.
                file.getParentFile().mkdirs();
                InputStream input = context.getAssets().open("oab.traineddata");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        Intrinsics.checkNotNullExpressionValue(input, "input");
                        Intrinsics.checkNotNullParameter(input, "$this$copyTo");
                        Intrinsics.checkNotNullParameter(fileOutputStream, "out");
                        // The copy runs in 8 KB chunks until read returns -1 at the end of the
                        // stream.
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable copyError) {
                        // closeFinally closes the output and attaches any close failure to
                        // copyError as suppressed.
                        CloseableKt.closeFinally(fileOutputStream, copyError);
                        // A partial copy is removed, so the next start copies the data again.
                        file.delete();
                        throw copyError;
                    }
                    CloseableKt.closeFinally(fileOutputStream, null);
                } catch (Throwable writeError) {
                    // The asset stream is closed whether the copy succeeds or fails.
                    CloseableKt.closeFinally(input, writeError);
                    throw writeError;
                }
                CloseableKt.closeFinally(input, null);
            } catch (IOException e) {
                // The IOException escapes unchecked, so no OcrEngine is built.
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the checked exception is thrown without a throws
        // clause.
        throw (T) thrown;
    }
}
