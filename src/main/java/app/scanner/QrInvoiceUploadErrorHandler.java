package app.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Error callback for the upload started by QrInvoiceUploader. It routes the error code first, then
 * clears the busy flag.
 */
public final class QrInvoiceUploadErrorHandler extends Lambda<Unit> implements Function1<ScannerService.ScanErrorCode, Unit> {
    public final QrInvoiceUploader uploader;

    @Override
    public Unit invoke(ScannerService.ScanErrorCode error) {
        Intrinsics.checkParameterIsNotNull(error, "errorCode");
        ConfirmationViewModel.handleError(uploader.viewModel, error);
        // Runs for every error code, including those where handleError finishes the activity.
        uploader.viewModel.setBusy(false);

        return Unit.INSTANCE;
    }

    public QrInvoiceUploadErrorHandler(QrInvoiceUploader uploader) {
        super(1);
        this.uploader = uploader;
    }
}
