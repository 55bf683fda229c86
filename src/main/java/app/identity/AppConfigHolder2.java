package app.identity;

import l.n.b.k_2;

public final class AppConfigHolder2 {
    public final LazyValue<AppVersionChecker> lazyAppConfig;

    public AppConfigHolder2(AppConfigServiceFactory appConfigServiceFactory) {
        k_2.d(appConfigServiceFactory, "appConfigServiceFactory");
        // The checker, and the fetch its constructor starts, wait until the first get.
        this.lazyAppConfig = new LazyValue(new AppConfigSupplier(appConfigServiceFactory));
    }

}
