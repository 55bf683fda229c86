/*
 * Runs after a QR invoice upload succeeds. It marks the confirmation view model as uploaded,
 * counts the attempt and clears busy. It then sets RESULT_OK with a boolean extra and finishes the
 * activity. It reaches the view model through the QrInvoiceUploader that created it.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrInvoiceUploadSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    public final QrInvoiceUploader uploader;

    @Override
    public Unit invoke() {
        ConfirmationViewModel viewModel = uploader.viewModel;
        viewModel.uploaded = true;
        viewModel.notifyPropertyChanged(6);
        viewModel.attempts++;
        viewModel.setBusy(false);

        Intent data = new Intent().putExtra("g{f9asb}8&;yjH.qetw6Wf,u", true);
        Intrinsics.checkExpressionValueIsNotNull(data, "Intent().putExtra(UPLOADED_KEY, true)");
        // The intent carries a true boolean extra back to the calling screen.
        viewModel.activity.setResult(Activity.RESULT_OK, data);
        // setResult has to come before finish, or the calling screen does not receive this result.
        viewModel.activity.finish();

        return Unit.INSTANCE;
    }

    public QrInvoiceUploadSuccessAction(QrInvoiceUploader uploader) {
        super(0);
        this.uploader = uploader;
    }
}
