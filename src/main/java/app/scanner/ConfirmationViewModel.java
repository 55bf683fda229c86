/*
 * Holds the observable state of the confirmation screen and routes upload failures to the matching
 * screen. That state is the busy flag, upload flag, attempt count, scan code and scan result.
 * handleError picks the next screen from the error code, and setBusy notifies data binding of the
 * change. scanCode starts null, and QrInvoiceUploader throws if it is still unset when an upload
 * runs.
 */
package app.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.BaseObservable;

import com.velritor.rch.scanner.R;

import app.payment.model.Either;
import app.payment.model.QualaLin;
import app.payment.model.QrInvoiceData;

import com.velritor.rch.scanner.ConfirmationActivity;
import com.velritor.rch.scanner.OfflineActivity;
import com.velritor.rch.scanner.ServerErrorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmationViewModel extends BaseObservable {
    public final ConfirmationActivity activity;
    /**
     * Counts upload attempts; QrInvoiceUploadSuccessAction increments it on success.
     */
    public int attempts;
    public boolean busy;
    public int summaryTitleRes;
    public String scanCode;
    public Either<QualaLin, QrInvoiceData> scanResult;
    public final ScannerService scannerService;
    /**
     * Set to true by QrInvoiceUploadSuccessAction, which then notifies binding id 6.
     */
    public boolean uploaded;

    /**
     * Static helper that takes the view model explicitly. The error code also travels in the
     * "errorCode" extra, which ServerErrorViewModel reads back to choose its title and message.
     */
    public static void handleError(ConfirmationViewModel viewModel, ScannerService.ScanErrorCode errorCode) {
        Context context = viewModel.activity;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(errorCode, "errorCode");

        Intent intent = new Intent(context, ServerErrorActivity.class);
        intent.putExtra("errorCode", errorCode);

        // GENERAL_FAILURE opens the error screen and keeps this activity. NETWORK_ERROR opens the
        // offline screen instead. Every other code opens the error screen and finishes this
        // activity.
        switch (errorCode) {
            case GENERAL_FAILURE:
                viewModel.activity.startActivity(intent);
                break;
            case NETWORK_ERROR:
                Activity activity = viewModel.activity;
                activity.startActivity(OfflineActivity.newIntent(activity));
                break;
            default:
                viewModel.activity.startActivity(intent);
                viewModel.activity.finish();
                break;
        }
    }

    public final void setBusy(boolean busy) {
        this.busy = busy;
        // Notifies binding id 7 so views bound to busy refresh after each change.
        notifyPropertyChanged(7);
    }

    public ConfirmationViewModel(ConfirmationActivity activity, ScannerService scannerService) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(scannerService, "scannerService");
        this.activity = activity;
        this.scannerService = scannerService;
        // The title starts as msg_confirmation_summary_esr; nothing in this class changes it.
        this.summaryTitleRes = R.string.msg_confirmation_summary_esr;
    }
}
