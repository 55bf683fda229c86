package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

/**
 * Same behaviour as ScanTimeoutTask. It is the callback used on the not-recognised path.
 */
public final class NotRecognizedTimeoutTask extends l.n.b.j_2 implements l.n.a.a<l.i_2> {
    public NotRecognizedTimeoutTask(QualaLinScannerActivity receiver) {
        super(0, receiver, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }

    @Override
    public Object a() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.f);
        return l.i_2.a;
    }
}
