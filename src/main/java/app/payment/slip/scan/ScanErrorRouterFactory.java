package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

/**
 * Each get() builds a new ActivityRouter around the ScanErrorActivity from the provider.
 */
public final class ScanErrorRouterFactory implements i.c.b_2 {
    public final k.a.a<ScanErrorActivity> activityProvider;

    public final ScanErrorModule module;

    public ScanErrorRouterFactory(ScanErrorModule module, k.a.a<ScanErrorActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        ScanErrorModule scanErrorModule = this.module;
        ScanErrorActivity scanErrorActivity = this.activityProvider.get();
        // A null module fails with a NullPointerException, after the activity has already been
        // fetched.
        if (scanErrorModule == null) {
            throw null;
        }
        ActivityRouter activityRouter = new ActivityRouter(scanErrorActivity);
        b.d.b.d.i0.h_2.p(activityRouter);
        return activityRouter;
    }
}
