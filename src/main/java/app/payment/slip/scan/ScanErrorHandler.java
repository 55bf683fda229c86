package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.QualaLinScannerActivity;

/**
 * Forwards each Exception it receives to QualaLinScannerActivity.reportError for the held
 * activity. It has no other effect.
 */
public final class ScanErrorHandler extends l.n.b.l_2 implements l.n.a.l_2<Exception, l.i_2> {
    public final QualaLinScannerActivity activity;

    @Override
    public Object e(Object obj) {
        Exception exception = (Exception) obj;
        QualaLinScannerActivity.reportError(this.activity, exception);
        return l.i_2.a;
    }

    public ScanErrorHandler(QualaLinScannerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
