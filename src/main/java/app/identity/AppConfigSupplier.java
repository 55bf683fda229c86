/*
 * Zero-argument function that builds a new AppVersionChecker around the service returned by the
 * factory's getService on every invoke; VersionCheckerHolder wraps it in a LazyValue so that
 * normally happens once.
 */
package app.identity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppConfigSupplier extends Lambda<AppVersionChecker> implements Function0<AppVersionChecker> {
    public final AppConfigServiceFactory appConfigServiceFactory;

    @Override
    public AppVersionChecker invoke() {
        return new AppVersionChecker(this.appConfigServiceFactory.getService());
    }

    public AppConfigSupplier(AppConfigServiceFactory appConfigServiceFactory) {
        super(0);
        this.appConfigServiceFactory = appConfigServiceFactory;
    }
}
