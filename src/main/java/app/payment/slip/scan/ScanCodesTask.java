/*
 * Handles the barcodes found in one camera frame. FrameBarcodeAnalyzer submits this task to the
 * activity's executor, and run() parses the first code's raw value as a QR bill on that worker
 * thread. The outcome is posted to the UI thread, which shuts the executor down, puts a ScanResult
 * into the result intent, clears the activity's handler and finishes the activity. A
 * ParserException takes the same closing steps with ScanIdle as the result. An empty code list
 * does nothing.
 */
package app.payment.slip.scan;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import app.payment.model.InvalidQrInvoice;
import app.payment.model.Invoice;
import app.payment.model.QrInvoiceData;
import app.payment.model.Right;
import app.payment.model.ScanIdle;
import app.payment.model.ScanResult;
import app.payment.model.ScanSuccess;
import app.payment.model.SlipType;
import app.scan.parser.CharRanges;
import app.scan.parser.EmptyInvoiceException;
import app.scan.parser.LookaheadReader;
import app.scan.parser.ParseResult;
import app.scan.parser.ParserException;
import app.scan.parser.QrBillParser;
import app.scan.parser.Tokenizer;
import app.scanner.binding.ScannerExtensions;

import com.google.mlkit.vision.barcode.Barcode;
import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ScanCodesTask implements Runnable {
    public final FrameBarcodeAnalyzer analyzer;
    public final List codes;

    @Override
    public final void run() {
        // Only the first barcode is used. firstOrNull gives null for an empty list, and then this
        // task neither sets a result nor finishes the activity.
        Barcode barcode = (Barcode) CollectionsKt.firstOrNull(this.codes);
        if (barcode != null) {
            try {
                String data = barcode.getRawValue();
                // A missing raw value becomes the empty string, so the blank check below handles
                // both cases.
                if (data == null) {
                    data = "";
                }
                if (StringsKt.isBlank(data)) {
                    throw new EmptyInvoiceException();
                }
                // Parsing runs here on the worker thread. A ParserException goes to
                // ScanIdle (not recognised), while a result that parses but is not valid goes to
                // InvalidQrInvoice.
                ParseResult result = QrBillParser.parseQrBill(new Tokenizer(new LookaheadReader(StringsKt.iterator(data))));
                // data is reassigned above, so it is not effectively final, and this copy is what
                // lets the anonymous Runnable capture it.
                String text = data;
                this.analyzer.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            QualaLinScannerActivity.triggerHaptic(ScanCodesTask.this.analyzer.activity);
                            // After shutdown the executor accepts no new tasks, so no further
                            // ScanCodesTask can be queued once this result is being delivered.
                            ScanCodesTask.this.analyzer.activity.executor.shutdown();
                            QualaLinScannerActivity activity;
                            ScanResult scanResult;
                            // When result.empty is true, result.value is taken as the Invoice and
                            // becomes a ScanSuccess. Otherwise the whole ParseResult and the
                            // unfiltered text go into InvalidQrInvoice.
                            if (result.empty) {
                                // Keep only the characters allowed in the QR payload
                                StringBuilder builder = new StringBuilder();
                                int length = text.length();
                                for (int i = 0; i < length; i++) {
                                    char character = text.charAt(i);
                                    // Characters rejected by CharRanges.isAllowedChar are dropped,
                                    // so a 300-character payload with two rejected characters is
                                    // stored as 298 characters. The invoice itself comes from
                                    // parsing the unfiltered text.
                                    if (CharRanges.isAllowedChar(character)) {
                                        builder.append(character);
                                    }
                                }
                                String filtered = builder.toString();
                                Invoice invoice = (Invoice) result.value;
                                QrInvoiceData qrInvoiceData = new QrInvoiceData(filtered, invoice);
                                activity = ScanCodesTask.this.analyzer.activity;
                                SlipType scanMode = activity.slipType;
                                // The activity's slip type goes with the success, and the invoice
                                // data is wrapped in Right.
                                scanResult = new ScanSuccess(scanMode, new Right<>(qrInvoiceData));
                            } else {
                                activity = ScanCodesTask.this.analyzer.activity;
                                scanResult = new InvalidQrInvoice(result, text);
                            }
                            // Valid and invalid invoices both return OK, and the outcome travels
                            // in the intent.
                            activity.setResult(Activity.RESULT_OK, ScannerExtensions.toResultIntent(scanResult));
                            Handler handler = ScanCodesTask.this.analyzer.activity.handler;
                            // The handler carries only the scanner's timeout, which a result
                            // cancels.
                            handler.removeCallbacksAndMessages(null);
                            // finish() comes after setResult, so the caller receives the intent
                            // that was set above.
                            ScanCodesTask.this.analyzer.activity.finish();
                        } catch (Throwable throwable) {
                            // Any throwable from the UI-thread work passes out of this Runnable
                            // unchanged.
                            throw rethrow(throwable);
                        }
                    }

                    // Rethrows any throwable without declaring it
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
            } catch (ParserException exception) {
                // Logged at debug level under the activity's class name, and the scan then closes
                // with ScanIdle rather than an error result.
                Log.d(analyzer.activity.getClass().getName(),
                        new StringBuilder().append("QR Code not recognized: ").append(exception.getMessage()).toString());
                this.analyzer.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The executor is shut down first, as in the success path, so no later
                        // frame can queue another result.
                        ScanCodesTask.this.analyzer.activity.executor.shutdown();
                        // An unrecognised code also returns RESULT_OK, with ScanIdle in the
                        // intent.
                        ScanCodesTask.this.analyzer.activity.setResult(Activity.RESULT_OK, ScannerExtensions.toResultIntent(ScanIdle.INSTANCE));
                        Handler handler = ScanCodesTask.this.analyzer.activity.handler;
                        // A null token matches every entry, so all pending callbacks and messages
                        // are removed and none runs after finish.
                        handler.removeCallbacksAndMessages(null);
                        ScanCodesTask.this.analyzer.activity.finish();
                    }
                });
            }
        }
    }

    /**
     * The list is kept as passed in, and run() reads only its first element.
     */
    public ScanCodesTask(FrameBarcodeAnalyzer analyzer, List codes) {
        this.analyzer = analyzer;
        this.codes = codes;
    }
}
