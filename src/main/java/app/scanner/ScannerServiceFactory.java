/*
 * Dagger factory that turns four injected providers into a ScannerService. No instance is kept
 * between calls, so each get yields a new service built from whatever the providers return at that
 * moment.
 */
package app.scanner;

public final class ScannerServiceFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<NetworkSecurityService> securityServiceProvider;
    public final javax.inject.Provider<EncryptedPreferencesStore> preferencesStoreProvider;
    public final javax.inject.Provider<StringDecoder> stringDecoderProvider;
    public final javax.inject.Provider<StringTransformer> urlResolverProvider;

    /**
     * The parameters run in ScannerService's argument order, not in the order the fields are
     * declared above, so callers must pass the url resolver first and the security service last.
     */
    public ScannerServiceFactory(final javax.inject.Provider<StringTransformer> urlResolverProvider, final javax.inject.Provider<EncryptedPreferencesStore> preferencesStoreProvider, final javax.inject.Provider<StringDecoder> stringDecoderProvider, final javax.inject.Provider<NetworkSecurityService> securityServiceProvider) {
        this.urlResolverProvider = urlResolverProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
        this.stringDecoderProvider = stringDecoderProvider;
        this.securityServiceProvider = securityServiceProvider;
    }

    @Override
    public Object get() {
        // Each get asks all four providers again. Arguments follow ScannerService's order: url
        // resolver, preferences store, string decoder, security service.
        return new ScannerService(urlResolverProvider.get(), preferencesStoreProvider.get(), stringDecoderProvider.get(), securityServiceProvider.get());
    }
}
