/*
 * Turns the outcome of a request into callbacks. Method b reads the "rc" field of a JSON reply,
 * and method a handles a failed request, checking for an SSL problem before it picks a network or
 * general failure code. Both paths end in onSuccess, in resultCallback or in the scanner service's
 * SSL handler.
 */
package app.scanner;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Routes each reply to exactly one outcome: onSuccess for rc 0, resultCallback with a
 * ScanErrorCode for other codes, or the scanner service's security service.
 */
public final class QrInvoiceResponseHandler implements b.c.f.f {
    public final Function0 onSuccess;
    public final ScannerService scannerService;
    public final kotlin.jvm.functions.Function1 resultCallback;

    public QrInvoiceResponseHandler(ScannerService scannerService, Function0 onSuccess, kotlin.jvm.functions.Function1 resultCallback) {
        this.scannerService = scannerService;
        this.onSuccess = onSuccess;
        this.resultCallback = resultCallback;
    }

    @Override
    public void b(JSONObject response) {
        try {
            // JSONObject.get throws JSONException when "rc" is missing, and that exception leaves
            // through the catch unchecked instead of becoming a failure code. A null response
            // gives a null rc, which ends in GENERAL_FAILURE.
            Object rc = response != null ? response.get("rc") : null;
            // areEqual compares against an Integer. A reply of {"rc":3} therefore selects
            // MULTIPLE_SCANNERS_DETECTED, while the string "3" or an unlisted code such as 1
            // selects GENERAL_FAILURE.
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
        // The SSL check comes first, so an SSL error never reaches resultCallback even when its e
        // field is 0.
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
