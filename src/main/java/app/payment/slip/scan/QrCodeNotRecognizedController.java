package app.payment.slip.scan;

import android.view.View;

import com.velritor.rch.scanner.lib.api.activities.QrCodeNotRecognizedActivity;

public final class QrCodeNotRecognizedController {
    public final View.OnClickListener abortListener;
    public final View.OnClickListener retryListener;

    /**
     * These listeners hold the activity reference itself, not this controller: code 0 aborts, code
     * 1 retries.
     */
    public QrCodeNotRecognizedController(i.a<QrCodeNotRecognizedActivity> activity) {
        l.n.b.k_2.d(activity, "activity");
        retryListener = new QrCodeNotRecognizedClickListener(1, activity);
        abortListener = new QrCodeNotRecognizedClickListener(0, activity);
    }
}
