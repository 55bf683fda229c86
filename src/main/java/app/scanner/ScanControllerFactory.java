package app.scanner;

public final class ScanControllerFactory implements i.c.b_2 {
    public final k.a.a<NetworkSecurityService> helperProvider;
    public final k.a.a<EncryptedPreferencesStore> storeProvider;
    public final k.a.a<ScanRepository> repositoryProvider;
    public final k.a.a<ScanService> scanServiceProvider;

    public ScanControllerFactory(final k.a.a<ScanService> scanServiceProvider, final k.a.a<EncryptedPreferencesStore> storeProvider, final k.a.a<ScanRepository> repositoryProvider, final k.a.a<NetworkSecurityService> helperProvider) {
        this.scanServiceProvider = scanServiceProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
    }

    @Override
    public Object get() {
        // Each get asks all four providers again. Arguments follow ScannerService's order: scan
        // service, store, repository, security helper. A provider returning another type fails its
        // cast.
        return new ScannerService(scanServiceProvider.get(), (EncryptedPreferencesStore)storeProvider.get(), (ScanRepository)repositoryProvider.get(), (NetworkSecurityService)helperProvider.get());
    }
}
