package app.scanner;

import android.app.Activity;

import com.velritor.rch.scanner.OfflineActivity;

import l.n.a.a;

public final class OpenOfflineAction extends l.n.b.l_2 implements a<l.i_2> {
    public final ScannerViewModel viewModel;

    public OpenOfflineAction(ScannerViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public l.i_2 a() {
        final Activity activity = this.viewModel.activity;
        // Starts the intent from the activity the view model holds, so that activity must still be
        // usable.
        activity.startActivity(OfflineActivity.createIntent(activity));
        return l.i_2.a;
    }
}
