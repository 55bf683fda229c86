package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards each Exception it receives to QualaLinScannerActivity.reportError for the held
 * activity. It has no other effect.
 */
public final class ScanErrorHandler extends Lambda implements Function1 {
    public final QualaLinScannerActivity activity;

    @Override
    public Object invoke(Object obj) {
        Exception exception = (Exception) obj;
        QualaLinScannerActivity.reportError(this.activity, exception);
        return Unit.INSTANCE;
    }

    public ScanErrorHandler(QualaLinScannerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
