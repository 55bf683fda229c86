/*
 * Function reference bound to one scanner activity under the name onTimeout. invoke() calls
 * QualaLinScannerActivity.finishScanning on that bound receiver and returns Unit, and it keeps no
 * state of its own.
 */
package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NotRecognizedTimeoutTask extends FunctionReferenceImpl implements Function0 {
    public NotRecognizedTimeoutTask(QualaLinScannerActivity receiver) {
        super(0, receiver, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }

    @Override
    public Object invoke() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
