/*
 * Works out the texts for the server error screen from the "errorCode" extra of the activity's
 * intent. The code is read once in the constructor and falls back to GENERAL_FAILURE when it is
 * missing or of another type. A title and a message resource are then chosen from it, and all
 * values are kept in final fields.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.BaseObservable;

import com.velritor.rch.scanner.R;

import kotlin.jvm.internal.Intrinsics;

public final class ServerErrorViewModel extends BaseObservable {
    public final Activity activity;
    public final int messageRes;
    public final ScannerService.ScanErrorCode errorCode;
    public final int titleRes;

    public ServerErrorViewModel(Activity activity) {
        super();
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;

        Intent intent = this.activity.getIntent();
        Intrinsics.checkExpressionValueIsNotNull(intent, "activity.intent");
        Bundle extras = intent.getExtras();
        // An intent with no extras bundle at all is treated like a missing code.
        Object errorCode = (extras != null) ? extras.get("errorCode") : null;

        // A value of another type is discarded, so the cast below cannot fail.
        if (!(errorCode instanceof ScannerService.ScanErrorCode))
            errorCode = null;

        ScannerService.ScanErrorCode scanErrorCode = (ScannerService.ScanErrorCode) errorCode;
        // Example: an intent without extras ends here as GENERAL_FAILURE, which gives the general
        // title and the general failure message.
        this.errorCode = (scanErrorCode != null) ? scanErrorCode : ScannerService.ScanErrorCode.GENERAL_FAILURE;

        // Only MULTIPLE_SCANNERS_DETECTED gets the multiple-devices title. All other codes share the
        // general title.
        this
                .titleRes = (this.errorCode == ScannerService.ScanErrorCode.MULTIPLE_SCANNERS_DETECTED) ? R.string.msg_server_error_title_multiple_devices
                : R.string.msg_server_error_title_general;

        int messageRes;
        switch (this.errorCode) {
            case INVALID_SCAN_CODE:
                messageRes = R.string.msg_server_error_invalid_scan_code;
                break;
            case MULTIPLE_SCANNERS_DETECTED:
                messageRes = R.string.msg_server_error_multiple_scanners_detected;
                break;
            // GENERAL_FAILURE and NETWORK_ERROR show the general failure message.
            default:
                messageRes = R.string.msg_server_error_general_failure;
                break;
        }
        this.messageRes = messageRes;
    }
}
