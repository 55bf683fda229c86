package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

/**
 * Callback that ends scanning on the activity it was built with when the timeout handler runs it.
 */
public final class OnTimeoutAction extends l.n.b.j_2 implements l.n.a.a<l.i_2> {
    @Override
    public l.i_2 a() {
        QualaLinScannerActivity.finishScanning((QualaLinScannerActivity) this.f);
        return l.i_2.a;
    }

    public OnTimeoutAction(QualaLinScannerActivity activity) {
        super(0, activity, QualaLinScannerActivity.class, "onTimeout", "onTimeout()V", 0);
    }
}
