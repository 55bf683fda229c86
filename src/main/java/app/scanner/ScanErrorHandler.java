package app.scanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Error callback for the upload started by ScanResultHandler. It routes the error code first, then
 * clears the busy flag.
 */
public final class ScanErrorHandler extends Lambda<Unit> implements Function1<ScannerService.ScanErrorCode, Unit> {
    public final ScanResultHandler resultHandler;

    @Override
    public Unit invoke(ScannerService.ScanErrorCode error) {
        Intrinsics.checkParameterIsNotNull(error, "errorCode");
        ConfirmationViewModel.handleError(resultHandler.viewModel, error);
        // Runs for every error code, including those where handleError finishes the activity.
        resultHandler.viewModel.setBusy(false);

        return Unit.INSTANCE;
    }

    public ScanErrorHandler(ScanResultHandler resultHandler) {
        super(1);
        this.resultHandler = resultHandler;
    }
}
