/*
 * Dependency-injection factory that builds a KeystoreEncryptor from a context provider, with a new
 * instance on each get.
 */
package app.scanner;

import android.content.Context;

import javax.inject.Provider;

public final class KeystoreEncryptor_Factory implements dagger.internal.Factory {
    public final Provider<Context> contextProvider;

    public KeystoreEncryptor_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public KeystoreEncryptor get() {
        return new KeystoreEncryptor(this.contextProvider.get());
    }
}
