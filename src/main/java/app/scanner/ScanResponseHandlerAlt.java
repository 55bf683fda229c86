package app.scanner;

import l.n.a.a;

import org.json.JSONObject;

/**
 * Routes each reply to exactly one outcome: onSuccess for rc 0, resultCallback with a
 * ScanErrorCode for other codes, or the presenter's errorHandler.
 */
public final class ScanResponseHandlerAlt implements b.c.f.f_2 {
    public final a onSuccess;
    public final ScannerService presenter;
    public final l.n.a.l_2 resultCallback;

    public ScanResponseHandlerAlt(ScannerService presenter, a onSuccess, l.n.a.l_2 resultCallback) {
        this.presenter = presenter;
        this.onSuccess = onSuccess;
        this.resultCallback = resultCallback;
    }

    @Override
    public void b(JSONObject response) {
        try {
            // A null response leaves rc null, which reaches GENERAL_FAILURE. A missing "rc" key
            // throws from JSONObject.get and is rethrown unchecked.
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
