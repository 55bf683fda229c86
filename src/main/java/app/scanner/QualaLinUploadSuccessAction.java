package app.scanner;

import android.content.Intent;

public final class QualaLinUploadSuccessAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final QualaLinUploader uploader;

    public QualaLinUploadSuccessAction(QualaLinUploader uploader) {
        super(0);
        this.uploader = uploader;
    }

    /**
     * Marks the upload done and bumps the attempt count. It returns RESULT_OK (-1) with the
     * uploaded flag, then closes the screen.
     */
    @Override // kotlin.jvm.functions.Function0
    public kotlin.Unit invoke() {
        ConfirmationViewModel confirmationViewModel = this.uploader.viewModel;
        confirmationViewModel.uploaded = true;
        confirmationViewModel.notifyPropertyChanged(6);
        confirmationViewModel.attempts++;
        confirmationViewModel.setBusy(false);
        Intent putExtra = new Intent().putExtra("g{f9asb}8&;yjH.qetw6Wf,u", true);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putExtra, "Intent().putExtra(UPLOADED_KEY, true)");
        // The result must be set before finish() so the caller receives it.
        confirmationViewModel.activity.setResult(-1, putExtra);
        confirmationViewModel.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
