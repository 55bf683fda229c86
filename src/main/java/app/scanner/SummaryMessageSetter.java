/*
 * Callback run with QR invoice data that sets the confirmation summary title on the view model to
 * the QR summary string resource.
 */
package app.scanner;

import app.payment.model.QrInvoiceData;
import com.velritor.rch.scanner.R;

public final class SummaryMessageSetter extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<QrInvoiceData, kotlin.Unit> {

    public final ConfirmationViewModel viewModel;

    public SummaryMessageSetter(ConfirmationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public kotlin.Unit invoke(QrInvoiceData qrInvoiceData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qrInvoiceData, "data");
        // Only the fact that QR data arrived matters here; no field of the data is read.
        this.viewModel.summaryTitleRes = R.string.msg_confirmation_summary_qr;
        return kotlin.Unit.INSTANCE;
    }
}
