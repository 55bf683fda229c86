/*
 * A shared Runnable that initializes QualaLinScannerActivity's companion and loads the Tesseract
 * TessBaseAPI class, so their static initialization has already run when they are first used.
 * ScannerViewModel runs it on a thread of its own.
 */
package app.scanner;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

public final class TesseractPreloader implements Runnable {
    public static final TesseractPreloader INSTANCE = new TesseractPreloader();

    @Override
    public final void run() {
        try {
            // Reading the companion triggers the activity's static initialization.
            QualaLinScannerActivity.Companion companion = QualaLinScannerActivity.Companion;
            // Class.forName also initializes the class. If the class is absent, the checked
            // ClassNotFoundException is rethrown unchecked.
            Class.forName("com.googlecode.tesseract.android.TessBaseAPI");
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
