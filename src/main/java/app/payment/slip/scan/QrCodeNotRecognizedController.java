/*
 * Exposes the retry and abort click listeners for the not-recognized QR code screen. Both share
 * the same Lazy activity, which is resolved only when a button is clicked.
 */
package app.payment.slip.scan;

import android.view.View;

import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class QrCodeNotRecognizedController {
    public final View.OnClickListener abortListener;
    public final View.OnClickListener retryListener;

    public QrCodeNotRecognizedController(Lazy<QrCodeNotRecognizedActivity> activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        retryListener = new QrCodeNotRecognizedClickListener(1, activity);
        abortListener = new QrCodeNotRecognizedClickListener(0, activity);
    }
}
