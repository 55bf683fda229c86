/*
 * Holds one lazily created AppVersionChecker; because that checker's constructor starts a fetch,
 * the fetch begins on the first get, not when the holder is built.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckerHolder {
    public final LazyValue<AppVersionChecker> lazyVersionChecker;

    public VersionCheckerHolder(AppConfigServiceFactory appConfigServiceFactory) {
        Intrinsics.checkNotNullParameter(appConfigServiceFactory, "appConfigServiceFactory");
        this.lazyVersionChecker = new LazyValue<>(new AppConfigSupplier(appConfigServiceFactory));
    }

}
