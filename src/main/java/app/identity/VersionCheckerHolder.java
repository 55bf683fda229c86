package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckerHolder {
    public final LazyValue<AppVersionChecker> lazyAppConfig;

    public VersionCheckerHolder(AppConfigServiceFactory appConfigServiceFactory) {
        Intrinsics.checkNotNullParameter(appConfigServiceFactory, "appConfigServiceFactory");
        // The checker, and the fetch its constructor starts, wait until the first get.
        this.lazyAppConfig = new LazyValue(new AppConfigSupplier(appConfigServiceFactory));
    }

}
