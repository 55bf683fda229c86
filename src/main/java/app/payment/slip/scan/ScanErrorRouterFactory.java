/*
 * Dagger factory that builds an ActivityRouter around the ScanErrorActivity taken from its
 * provider. get() fetches the activity first, then requires a non-null module, and creates a new
 * router on every call.
 */
package app.payment.slip.scan;

import com.velritor.rch.scanner.lib.api.activities.ScanErrorActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanErrorRouterFactory implements Factory {
    public final Provider<ScanErrorActivity> activityProvider;

    public final ScanErrorModule module;

    public ScanErrorRouterFactory(ScanErrorModule module, Provider<ScanErrorActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public Object get() {
        ScanErrorModule scanErrorModule = this.module;
        ScanErrorActivity scanErrorActivity = this.activityProvider.get();
        if (scanErrorModule == null) {
            // throw null raises a NullPointerException, and the provider has already been called
            // by this point.
            throw null;
        }
        ActivityRouter activityRouter = new ActivityRouter(scanErrorActivity);
        Preconditions.checkNotNullFromProvides(activityRouter);
        return activityRouter;
    }
}
