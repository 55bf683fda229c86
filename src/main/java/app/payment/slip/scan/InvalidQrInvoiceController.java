/*
 * Backs the invalid-QR-invoice screen through data binding: it holds the invoice data, the error
 * and raw-text adapters, a dismissed flag and one click listener per button. Each listener is an
 * InvalidQrInvoiceClickListener with its own action code that casts back to this controller. The
 * listeners therefore read data and activityRef at click time, not at construction.
 */
package app.payment.slip.scan;

import android.view.View;

import androidx.databinding.BaseObservable;

import app.payment.model.InvalidQrInvoice;

import com.velritor.rch.scanner.lib.api.activities.InvalidQrInvoiceActivity;

import dagger.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidQrInvoiceController extends BaseObservable {
    public final Lazy<InvalidQrInvoiceActivity> activityRef;
    public final View.OnClickListener abortListener;
    public final View.OnClickListener continueListener;
    public InvalidQrInvoice data;
    public String beneficiaryName;
    public final View.OnClickListener retryListener;
    public final View.OnClickListener shareListener;
    public InvoiceErrorAdapter errorAdapter;
    public boolean dismissed;
    public RawTextAdapter rawTextAdapter;

    public InvalidQrInvoiceController(Lazy<InvalidQrInvoiceActivity> activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        activityRef = activity;
        retryListener = new InvalidQrInvoiceClickListener(1, this);
        abortListener = new InvalidQrInvoiceClickListener(0, this);
        shareListener = new InvalidQrInvoiceClickListener(2, this);
        continueListener = new InvalidQrInvoiceClickListener(3, this);
    }
}
