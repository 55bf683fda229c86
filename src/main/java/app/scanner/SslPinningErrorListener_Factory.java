package app.scanner;

import k.a.a;

public final class SslPinningErrorListener_Factory implements i.c.b_2 {
    public final a<NetworkSecurityService> networkSecurityServiceProvider;

    public SslPinningErrorListener_Factory(a<NetworkSecurityService> aVar) {
        this.networkSecurityServiceProvider = aVar;
    }

    /**
     * Creates a new listener on each get(), wrapping whatever service the provider returns.
     */
    @Override
    public SslPinningErrorListener get() {
        return new SslPinningErrorListener(this.networkSecurityServiceProvider.get());
    }
}
