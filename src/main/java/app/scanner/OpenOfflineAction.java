/*
 * A no-argument action that starts OfflineActivity from the activity held by the given
 * ScannerViewModel, building the intent with OfflineActivity.newIntent. It keeps no state besides
 * the view model, and each run starts the activity again.
 */
package app.scanner;

import android.app.Activity;

import com.velritor.rch.scanner.OfflineActivity;

import kotlin.jvm.functions.Function0;

public final class OpenOfflineAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final ScannerViewModel viewModel;

    public OpenOfflineAction(ScannerViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public kotlin.Unit invoke() {
        final Activity activity = this.viewModel.activity;
        activity.startActivity(OfflineActivity.newIntent(activity));
        return kotlin.Unit.INSTANCE;
    }
}
