/*
 * Handles both outcomes of a request made for the scanner service. Method b maps the integer "rc"
 * of a JSON reply to onSuccess or to a ScanErrorCode. Method a sends SSL failures to the security
 * service and passes other errors to resultCallback as NETWORK_ERROR or GENERAL_FAILURE, depending
 * on the error's e field.
 */
package app.scanner;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Routes each reply to one callback: onSuccess for rc 0, or resultCallback with a ScanErrorCode,
 * or the scanner service's security service on the error path.
 */
public final class QualaLinResponseHandler implements b.c.f.f {
    public final Function0 onSuccess;
    public final ScannerService scannerService;
    public final kotlin.jvm.functions.Function1 resultCallback;

    public QualaLinResponseHandler(ScannerService scannerService, Function0 onSuccess, kotlin.jvm.functions.Function1 resultCallback) {
        this.scannerService = scannerService;
        this.onSuccess = onSuccess;
        this.resultCallback = resultCallback;
    }

    @Override
    public void b(JSONObject response) {
        try {
            // A reply without "rc" makes JSONObject.get throw JSONException, which is rethrown
            // unchecked. Only a null reply reaches the checks below with rc null, and it ends in
            // GENERAL_FAILURE.
            Object rc = response != null ? response.get("rc") : null;
            // The code 0 calls onSuccess, 2 gives INVALID_SCAN_CODE and 3 gives
            // MULTIPLE_SCANNERS_DETECTED. Anything else gives GENERAL_FAILURE, for example rc 5 or
            // the string "0".
            if (kotlin.jvm.internal.Intrinsics.areEqual(rc, Integer.valueOf(0))) {
                this.onSuccess.invoke();
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(rc, Integer.valueOf(2))) {
                this.resultCallback.invoke(ScannerService.ScanErrorCode.INVALID_SCAN_CODE);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(rc, Integer.valueOf(3))) {
                this.resultCallback.invoke(ScannerService.ScanErrorCode.MULTIPLE_SCANNERS_DETECTED);
            } else {
                this.resultCallback.invoke(ScannerService.ScanErrorCode.GENERAL_FAILURE);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void a(b.c.d.a anError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(anError, "anError");
        // This is checked before e, so an SSL failure is never reported as NETWORK_ERROR.
        if (ScannerService.isSslError(this.scannerService, anError)) {
            this.scannerService.securityService.handleSslError();
        } else if (anError.e == 0) {
            this.resultCallback.invoke(ScannerService.ScanErrorCode.NETWORK_ERROR);
        } else {
            this.resultCallback.invoke(ScannerService.ScanErrorCode.GENERAL_FAILURE);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
