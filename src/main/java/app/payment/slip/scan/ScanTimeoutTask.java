package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

/**
 * Bound to the given activity under the name onTimeout. Calling a() ends scanning through
 * QualaLinScannerActivity.finishScanning.
 */
public final class ScanTimeoutTask extends l.n.b.j_2 implements l.n.a.a<l.i_2> {
    public ScanTimeoutTask(QualaLinScannerActivity receiver) {
        super(0, receiver, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }

    @Override
    public Object a() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.f);
        return l.i_2.a;
    }
}
