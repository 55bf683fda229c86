package app.scanner;

import app.payment.model.QrInvoiceData;
import ch.raiffeisen.mobilescan.R;

public final class SummaryMessageSetter extends l.n.b.l_2 implements l.n.a.l_2<QrInvoiceData, l.i_2> {

    public final ConfirmationViewModel owner;

    public SummaryMessageSetter(ConfirmationViewModel confirmationViewModel) {
        super(1);
        this.owner = confirmationViewModel;
    }

    /**
     * The invoice contents are not read; any QR invoice only switches the view model's summary
     * title to the QR message.
     */
    @Override // l.n.a.l_2
    public l.i_2 e(QrInvoiceData qrInvoiceData) {
        l.n.b.k_2.d(qrInvoiceData, "data");
        this.owner.summaryTitleRes = R.string.msg_confirmation_summary_qr;
        return l.i_2.a;
    }
}
