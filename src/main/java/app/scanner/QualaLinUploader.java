package app.scanner;

import app.payment.model.CodeParser;
import app.payment.model.QualaLin;

public final class QualaLinUploader extends l.n.b.l_2 implements l.n.a.l_2<QualaLin, l.i_2> {

    public final ConfirmationViewModel owner;

    public QualaLinUploader(ConfirmationViewModel confirmationViewModel) {
        super(1);
        this.owner = confirmationViewModel;
    }

    /**
     * Sends the scanned slip as a savePaymentScan request. Success and error callbacks both report
     * back to the owning view model.
     */
    @Override // l.n.a.l_2
    public l.i_2 e(QualaLin qualaLin) {
        QualaLin qualaLin2 = qualaLin;
        l.n.b.k_2.d(qualaLin2, "data");
        ScannerService scannerService = this.owner.scannerService;
        String str = this.owner.scanCode;
        // Without a scan code no request is built, and the method ends by throwing.
        if (str != null) {
            UploadErrorHandler uploadErrorHandler = new UploadErrorHandler(this);
            UploadSuccessAction2 uploadSuccessAction2 = new UploadSuccessAction2(this);
            String url = scannerService.urlResolver.resolve(scannerService.tokenDecoder.decode(ScannerService.ENDPOINT_TOKEN, 147648293164492538L));
            b.c.b.e.e_2 builder = new b.c.b.e.e_2<>(url);
            builder.i.put("service", "savePaymentScan");
            builder.i.put("appInstallKey", scannerService.appInstallKey);
            builder.i.put("scanKey", str);
            // The slip is sent as a single codeline string, not as separate fields.
            builder.i.put("codeline", CodeParser.toCodeline(qualaLin2));
            builder.a();
            b.c.b.e request = new b.c.b.e<>(builder);
            UploadResponseListener listener = new UploadResponseListener(scannerService, uploadSuccessAction2, uploadErrorHandler);
            request.f = b.c.b.j_2.JSON_OBJECT;
            request.x = listener;
            b.c.g.b_2.b().a(request);
            return l.i_2.a;
        }
        l.n.b.k_2.h("scanCode");
        throw null;
    }
}
