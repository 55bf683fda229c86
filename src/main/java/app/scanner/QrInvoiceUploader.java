/*
 * Uploads a scanned QR invoice for the confirmation screen. invoke reads the scan code and scanner
 * service from the view model and builds a request for a path resolved by the scanner service. It
 * adds the app id, the scan code and the raw QR text under fixed keys. The task is passed on with
 * a QrInvoiceResponseHandler holding the success and error actions. Both actions keep this
 * uploader so they can reach the view model later.
 */
package app.scanner;

import app.payment.model.QrInvoiceData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrInvoiceUploader extends Lambda<Unit> implements Function1<QrInvoiceData, Unit> {
    public final ConfirmationViewModel viewModel;

    @Override
    public Unit invoke(QrInvoiceData scanData) {
        Intrinsics.checkParameterIsNotNull(scanData, "data");

        ScannerService scannerService = viewModel.scannerService;
        String scanCode = viewModel.scanCode;
        // An unset scan code throws an uninitialized-property exception before any request is
        // built.
        if (scanCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scanCode");
            throw null;
        }
        QrInvoiceUploadErrorHandler error = new QrInvoiceUploadErrorHandler(this);
        QrInvoiceUploadSuccessAction success = new QrInvoiceUploadSuccessAction(this);

        if (scannerService == null) {
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(scanCode, "scanCode");
        Intrinsics.checkParameterIsNotNull(scanData, "data");
        Intrinsics.checkParameterIsNotNull(success, "success");
        Intrinsics.checkParameterIsNotNull(error, "error");

        String path = scannerService.urlResolver.transform(scannerService.decoder.decode(ScannerService.ENCODED_ENDPOINT, 147648293164492538L));
        b.c.b.e.e_2 request = new b.c.b.e.e_2<>(path);
        request.i.put("appInstallKey", scannerService.appId);
        request.i.put("scanKey", scanCode);
        request.i.put("qrscan", scanData.rawText);
        request.a();
        b.c.b.e task = new b.c.b.e<>(request);
        QrInvoiceResponseHandler response = new QrInvoiceResponseHandler(scannerService, success, error);

        // JSON_OBJECT and the response handler are set on the task before it is passed on in the
        // next step.
        task.f = b.c.b.j.JSON_OBJECT;
        task.x = response;
        b.c.g.b_2.b().a(task);

        return Unit.INSTANCE;
    }

    public QrInvoiceUploader(ConfirmationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
