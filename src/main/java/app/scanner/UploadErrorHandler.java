package app.scanner;

public final class UploadErrorHandler extends l.n.b.l_2 implements l.n.a.l_2<ScannerService.ScanErrorCode, l.i_2> {

    public final QualaLinUploader owner;

    public UploadErrorHandler(QualaLinUploader qualaLinUploader) {
        super(1);
        this.owner = qualaLinUploader;
    }

    /**
     * Passes the error to the view model, then clears the busy flag so the screen leaves its
     * waiting state.
     */
    @Override // l.n.a.l_2
    public l.i_2 e(ScannerService.ScanErrorCode scanErrorCode) {
        ScannerService.ScanErrorCode scanErrorCode2 = scanErrorCode;
        l.n.b.k_2.d(scanErrorCode2, "errorCode");
        ConfirmationViewModel.handleError(this.owner.owner, scanErrorCode2);
        this.owner.owner.setBusy(false);
        return l.i_2.a;
    }
}
