package app.scanner;

import android.content.Intent;

public final class UploadSuccessAction2 extends l.n.b.l_2 implements l.n.a.a<l.i_2> {

    public final QualaLinUploader owner;

    public UploadSuccessAction2(QualaLinUploader qualaLinUploader) {
        super(0);
        this.owner = qualaLinUploader;
    }

    /**
     * Marks the upload done and bumps the attempt count. It returns RESULT_OK (-1) with the
     * uploaded flag, then closes the screen.
     */
    @Override // l.n.a.a
    public l.i_2 a() {
        ConfirmationViewModel confirmationViewModel = this.owner.owner;
        confirmationViewModel.uploaded = true;
        confirmationViewModel.d(6);
        confirmationViewModel.attempts++;
        confirmationViewModel.setBusy(false);
        Intent putExtra = new Intent().putExtra("g{f9asb}8&;yjH.qetw6Wf,u", true);
        l.n.b.k_2.c(putExtra, "Intent().putExtra(UPLOADED_KEY, true)");
        // The result must be set before finish() so the caller receives it.
        confirmationViewModel.activity.setResult(-1, putExtra);
        confirmationViewModel.activity.finish();
        return l.i_2.a;
    }
}
