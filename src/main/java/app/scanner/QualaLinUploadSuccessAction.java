/*
 * Success callback for the upload that QualaLinUploader starts, run with no arguments once the
 * upload succeeds.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;

public final class QualaLinUploadSuccessAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final QualaLinUploader uploader;

    public QualaLinUploadSuccessAction(QualaLinUploader uploader) {
        super(0);
        this.uploader = uploader;
    }

    /**
     * Marks the upload done and bumps the attempt count. It returns RESULT_OK with the
     * uploaded flag, then closes the screen.
     */
    @Override // kotlin.jvm.functions.Function0
    public kotlin.Unit invoke() {
        ConfirmationViewModel viewModel = this.uploader.viewModel;
        viewModel.uploaded = true;
        // Notifies data-binding observers that a bindable property changed, so views bound to the
        // view model refresh.
        viewModel.notifyPropertyChanged(6);
        // The attempt count goes up only on this success path, not in the error handler.
        viewModel.attempts++;
        viewModel.setBusy(false);
        Intent data = new Intent().putExtra("g{f9asb}8&;yjH.qetw6Wf,u", true);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(data, "Intent().putExtra(UPLOADED_KEY, true)");
        // The result is set before finish, because Android delivers only a result that exists when
        // the activity finishes.
        viewModel.activity.setResult(Activity.RESULT_OK, data);
        viewModel.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
