/*
 * Error callback for the upload that QualaLinUploader starts. It passes the scan error code to the
 * view model's error handling, then clears the busy state so the screen can be used again.
 */
package app.scanner;

public final class QualaLinUploadErrorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<ScannerService.ScanErrorCode, kotlin.Unit> {

    public final QualaLinUploader uploader;

    public QualaLinUploadErrorHandler(QualaLinUploader uploader) {
        super(1);
        this.uploader = uploader;
    }

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(ScannerService.ScanErrorCode scanErrorCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scanErrorCode, "errorCode");
        ConfirmationViewModel.handleError(this.uploader.viewModel, scanErrorCode);
        // Busy is cleared after the error is handled, so the screen only leaves its busy state
        // once the error has been applied.
        this.uploader.viewModel.setBusy(false);
        return kotlin.Unit.INSTANCE;
    }
}
