/*
 * Handles the two buttons of the not-recognized QR code screen: action 0 aborts and action 1
 * retries. Each puts a QrCodeNotRecognizedResult under a fixed extra key, sets RESULT_OK and
 * finishes the activity. The target is the Lazy activity from QrCodeNotRecognizedController,
 * resolved on each click, and any other action code throws a NullPointerException.
 */
package app.payment.slip.scan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class QrCodeNotRecognizedClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public QrCodeNotRecognizedClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            Activity activity = (QrCodeNotRecognizedActivity) ((Lazy) target).get();
            QrCodeNotRecognizedResult result = QrCodeNotRecognizedResult.ABORT;
            Intrinsics.checkNotNullParameter(result, "$this$toIntent");
            Intent intent = new Intent();
            intent.putExtra("48fd0813-7289-44b1-8f7f-65074e63cd0a", result);
            // Both choices return RESULT_OK, so the caller can tell them apart only by the enum
            // extra. The result is set before finish so that it is delivered.
            activity.setResult(Activity.RESULT_OK, intent);
            ((QrCodeNotRecognizedActivity) ((Lazy) target).get()).finish();
        } else if (action == 1) {
            Activity activity = (QrCodeNotRecognizedActivity) ((Lazy) target).get();
            QrCodeNotRecognizedResult result = QrCodeNotRecognizedResult.RETRY;
            Intrinsics.checkNotNullParameter(result, "$this$toIntent");
            Intent intent = new Intent();
            intent.putExtra("48fd0813-7289-44b1-8f7f-65074e63cd0a", result);
            activity.setResult(Activity.RESULT_OK, intent);
            ((QrCodeNotRecognizedActivity) ((Lazy) target).get()).finish();
        } else {
            throw null;
        }
    }
}
