/*
 * Dagger factory that builds a new NetworkErrorCallback on each get. It resolves the
 * NetworkSecurityService provider at that moment, and the callback's constructor rejects a null
 * service.
 */
package app.scanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkErrorCallbackProvider implements Factory<NetworkErrorCallback> {
    public final Provider<NetworkSecurityService> networkSecurityServiceProvider;

    @Override
    public NetworkErrorCallback get() {
        return new NetworkErrorCallback(this.networkSecurityServiceProvider.get());
    }

    public NetworkErrorCallbackProvider(Provider<NetworkSecurityService> networkSecurityServiceProvider) {
        this.networkSecurityServiceProvider = networkSecurityServiceProvider;
    }
}
