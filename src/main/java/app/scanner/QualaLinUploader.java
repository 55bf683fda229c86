/*
 * Sends scanned QualaLin data to the server together with the view model's scan code. For each
 * call it builds a request with form parameters, attaches a response handler that holds a success
 * action and an error handler, and submits it. Both callbacks hold this uploader and reach the
 * view model through it, so the outcome is written back to the same screen.
 */
package app.scanner;

import app.payment.model.CodeParser;
import app.payment.model.QualaLin;

public final class QualaLinUploader extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<QualaLin, kotlin.Unit> {

    public final ConfirmationViewModel viewModel;

    public QualaLinUploader(ConfirmationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(QualaLin qualaLin) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qualaLin, "data");
        ScannerService scannerService = this.viewModel.scannerService;
        String scanCode = this.viewModel.scanCode;
        // scanCode must be set before this is invoked; if it is null, the Kotlin runtime throws an
        // uninitialized-property exception instead of sending a request.
        if (scanCode != null) {
            QualaLinUploadErrorHandler errorHandler = new QualaLinUploadErrorHandler(this);
            QualaLinUploadSuccessAction successAction = new QualaLinUploadSuccessAction(this);
            // The endpoint is decoded from a stored constant and then passed through the service's
            // URL resolver.
            String url = scannerService.urlResolver.transform(scannerService.decoder.decode(ScannerService.ENCODED_ENDPOINT, 147648293164492538L));
            b.c.b.e.e_2 builder = new b.c.b.e.e_2<>(url);
            // The request carries the service name, the app install id, the scan key and the
            // QualaLin data rendered as a raw string by CodeParser.
            builder.i.put("service", "savePaymentScan");
            builder.i.put("appInstallKey", scannerService.appId);
            builder.i.put("scanKey", scanCode);
            builder.i.put("codeline", CodeParser.toRawString(qualaLin));
            builder.a();
            b.c.b.e request = new b.c.b.e<>(builder);
            // Both callbacks go to the response handler, which decides which one runs.
            QualaLinResponseHandler listener = new QualaLinResponseHandler(scannerService, successAction, errorHandler);
            request.f = b.c.b.j.JSON_OBJECT;
            request.x = listener;
            b.c.g.b_2.b().a(request);
            return kotlin.Unit.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("scanCode");
        // Not reached, because the call above always throws; it only ends the method for the
        // compiler.
        throw null;
    }
}
