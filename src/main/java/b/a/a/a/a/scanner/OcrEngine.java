package b.a.a.a.a.scanner;

import android.content.Context;

import app.payment.model.InvoicePatterns;
import app.util.StringHelper;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds a pool of Tesseract instances and makes sure the trained data file exists in the cache
 * directory.
 */
public final class OcrEngine {

    public final int poolSize;

    public final h.k.j.d<TessBaseAPI> apiPool;
    public final InvoicePatterns qualaLinService;

    public final ExecutorService executor;

    public final Context context;

    public OcrEngine(Context context, InvoicePatterns qualaLinService) {
        l.n.b.k_2.d(context, "context");
        l.n.b.k_2.d(qualaLinService, "paymenSlipService");
        this.context = context;
        this.qualaLinService = qualaLinService;
        // Uses three quarters of the cores, at least one: 8 cores give 6, and 1 core gives 0,
        // raised to 1.
        this.poolSize = Math.max((Runtime.getRuntime().availableProcessors() * 3) / 4, 1);
        this.apiPool = new h.k.j.d<>(this.poolSize);
        // The cached thread pool grows with demand. The number of threads is not tied to poolSize.
        this.executor = Executors.newCachedThreadPool();
        StringBuilder sb = new StringBuilder();
        File cacheDir = context.getCacheDir();
        l.n.b.k_2.c(cacheDir, "context.cacheDir");
        // The data file lives at <cacheDir>/tessdata/oab.traineddata.
        String path = StringHelper.appendTwoStrings(sb.append(cacheDir.getAbsolutePath()), File.separator, "tessdata/oab.traineddata");
        File file = new File(path);
        // Copy the bundled trained data from the assets into the cache directory once
        if (!file.isFile()) {
            try {
                // Creates the tessdata folder first, because FileOutputStream fails when the
                // parent folder is missing.
                file.getParentFile().mkdirs();
                InputStream input = context.getAssets().open("oab.traineddata");
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        l.n.b.k_2.c(input, "input");
                        l.n.b.k_2.d(input, "$this$copyTo");
                        l.n.b.k_2.d(fileOutputStream, "out");
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = input.read(buffer);
                            // read returns -1 at end of stream. Only the bytes read in each pass
                            // are written.
                            if (read < 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Throwable copyError) {
                        b.d.b.d.i0.h_2.s(fileOutputStream, copyError);
                        throw copyError;
                    }
                    b.d.b.d.i0.h_2.s(fileOutputStream, null);
                } catch (Throwable writeError) {
                    b.d.b.d.i0.h_2.s(input, writeError);
                    throw writeError;
                }
                b.d.b.d.i0.h_2.s(input, null);
            } catch (IOException e) {
                // IOException leaves the constructor unchecked, so creating an OcrEngine can fail
                // without any declared exception.
                throw sneakyThrow(e);
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
