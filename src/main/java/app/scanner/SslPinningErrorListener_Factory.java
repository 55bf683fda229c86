/*
 * Dependency-injection factory that builds an SslPinningErrorListener from a
 * NetworkSecurityService provider.
 */
package app.scanner;

import javax.inject.Provider;

public final class SslPinningErrorListener_Factory implements dagger.internal.Factory {
    public final Provider<NetworkSecurityService> networkSecurityServiceProvider;

    public SslPinningErrorListener_Factory(Provider<NetworkSecurityService> networkSecurityServiceProvider) {
        this.networkSecurityServiceProvider = networkSecurityServiceProvider;
    }

    @Override
    public SslPinningErrorListener get() {
        // Each call builds a new listener, so separate calls never share an instance.
        return new SslPinningErrorListener(this.networkSecurityServiceProvider.get());
    }
}
