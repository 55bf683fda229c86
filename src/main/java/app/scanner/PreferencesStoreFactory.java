/*
 * A dependency-injection factory for EncryptedPreferencesStore. Each get call asks both providers
 * for their current values and builds a new store. Every store therefore gets its own instanceId
 * while sharing the same preferences file.
 */
package app.scanner;

import android.content.Context;

public final class PreferencesStoreFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<KeystoreEncryptor> encryptionServiceProvider;

    public PreferencesStoreFactory(final javax.inject.Provider<Context> contextProvider, final javax.inject.Provider<KeystoreEncryptor> encryptionServiceProvider) {
        this.contextProvider = contextProvider;
        this.encryptionServiceProvider = encryptionServiceProvider;
    }

    @Override
    public Object get() {
        return new EncryptedPreferencesStore(contextProvider.get(), encryptionServiceProvider.get());
    }
}
