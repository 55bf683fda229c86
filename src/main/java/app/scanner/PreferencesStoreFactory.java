package app.scanner;

import android.content.Context;

public final class PreferencesStoreFactory implements i.c.b_2 {
    public final k.a.a<Context> contextProvider;
    public final k.a.a<KeystoreEncryptor> encryptionServiceProvider;

    public PreferencesStoreFactory(final k.a.a<Context> contextProvider, final k.a.a<KeystoreEncryptor> encryptionServiceProvider) {
        this.contextProvider = contextProvider;
        this.encryptionServiceProvider = encryptionServiceProvider;
    }

    @Override
    public Object get() {
        // Every get builds a new store, so each caller gets its own instanceId.
        return new EncryptedPreferencesStore(contextProvider.get(), encryptionServiceProvider.get());
    }
}
