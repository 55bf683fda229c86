package app.scanner;

public final class ScanControllerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<NetworkSecurityService> helperProvider;
    public final javax.inject.Provider<EncryptedPreferencesStore> storeProvider;
    public final javax.inject.Provider<StringDecoder> repositoryProvider;
    public final javax.inject.Provider<StringTransformer> scanServiceProvider;

    public ScanControllerFactory(final javax.inject.Provider<StringTransformer> scanServiceProvider, final javax.inject.Provider<EncryptedPreferencesStore> storeProvider, final javax.inject.Provider<StringDecoder> repositoryProvider, final javax.inject.Provider<NetworkSecurityService> helperProvider) {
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
        return new ScannerService(scanServiceProvider.get(), (EncryptedPreferencesStore)storeProvider.get(), (StringDecoder)repositoryProvider.get(), (NetworkSecurityService)helperProvider.get());
    }
}
