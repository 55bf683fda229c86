/*
 * Reads recognised text from a Tesseract api, trims it, releases one semaphore permit and returns
 * the text, or null if there is none.
 */
package b.a.a.a.a.scanner;

import com.googlecode.tesseract.android.TessBaseAPI;

import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

public final class OcrResultCallable<V> implements Callable {

    public final TessBaseAPI api;

    public final Semaphore semaphore;

    public OcrResultCallable(TessBaseAPI tessBaseAPI, Semaphore semaphore) {
        this.api = tessBaseAPI;
        this.semaphore = semaphore;
    }

    @Override
    public Object call() {
        // An ended api throws here, and the permit is not released.
        String text = this.api.getUTF8Text();
        // A null result stays null; "  CH44\n" becomes "CH44".
        String trimmed = text != null ? text.trim() : null;
        // The permit is released only after the text has been read.
        this.semaphore.release();
        return trimmed;
    }
}
