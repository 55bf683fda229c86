package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound to the given activity under the name onTimeout. Calling invoke() ends scanning through
 * QualaLinScannerActivity.finishScanning.
 */
public final class ActivityTimeoutAction extends FunctionReferenceImpl implements Function0 {
    public ActivityTimeoutAction(QualaLinScannerActivity receiver) {
        super(0, receiver, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }

    @Override
    public Object invoke() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.receiver);
        return Unit.INSTANCE;
    }
}
