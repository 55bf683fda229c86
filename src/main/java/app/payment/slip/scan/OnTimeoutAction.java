/*
 * Wraps a bound reference to the activity's timeout handling as a no-argument function that ends
 * scanning.
 */
package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class OnTimeoutAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.receiver);
        return Unit.INSTANCE;
    }

    public OnTimeoutAction(QualaLinScannerActivity activity) {
        // The activity is the bound receiver that invoke casts back before calling finishScanning.
        super(0, activity, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }
}
