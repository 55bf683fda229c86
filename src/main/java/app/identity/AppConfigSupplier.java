package app.identity;

public final class AppConfigSupplier extends l.n.b.l_2 implements l.n.a.a<AppVersionChecker> {
    public final AppConfigServiceFactory appConfigServiceFactory;

    @Override
    public AppVersionChecker a() {
        // Building the checker starts its version fetch at once.
        return new AppVersionChecker(this.appConfigServiceFactory.getService());
    }

    public AppConfigSupplier(AppConfigServiceFactory appConfigServiceFactory) {
        super(0);
        this.appConfigServiceFactory = appConfigServiceFactory;
    }
}
