package app.scanner;

import l.n.a.a;

import org.json.JSONObject;

/**
 * Routes each reply to one callback: onSuccess for rc 0, or resultCallback with a ScanErrorCode,
 * or the presenter's errorHandler on the error path.
 */
public final class ScanResponseHandler implements b.c.f.f_2 {
    public final a onSuccess;
    public final ScannerService presenter;
    public final l.n.a.l_2 resultCallback;

    public ScanResponseHandler(ScannerService presenter, a onSuccess, l.n.a.l_2 resultCallback) {
        this.presenter = presenter;
        this.onSuccess = onSuccess;
        this.resultCallback = resultCallback;
    }

    @Override
    public void b(JSONObject response) {
        try {
            // A null response gives a null rc, which falls to GENERAL_FAILURE. A response without
            // "rc" makes JSONObject.get throw, and that exception propagates.
            Object rc = response != null ? response.get("rc") : null;
            if (l.n.b.k_2.a(rc, Integer.valueOf(0))) {
                this.onSuccess.a();
            } else if (l.n.b.k_2.a(rc, Integer.valueOf(2))) {
                this.resultCallback.e(ScannerService.ScanErrorCode.INVALID_SCAN_CODE);
            } else if (l.n.b.k_2.a(rc, Integer.valueOf(3))) {
                this.resultCallback.e(ScannerService.ScanErrorCode.MULTIPLE_SCANNERS_DETECTED);
            } else {
                this.resultCallback.e(ScannerService.ScanErrorCode.GENERAL_FAILURE);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void a(b.c.d.a anError) {
        l.n.b.k_2.d(anError, "anError");
        if (ScannerService.isHandledError(this.presenter, anError)) {
            this.presenter.errorHandler.a();
        } else if (anError.e == 0) {
            this.resultCallback.e(ScannerService.ScanErrorCode.NETWORK_ERROR);
        } else {
            this.resultCallback.e(ScannerService.ScanErrorCode.GENERAL_FAILURE);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
