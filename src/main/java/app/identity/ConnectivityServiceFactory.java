package app.identity;

import android.content.Context;

import l.n.b.k_2;

public final class ConnectivityServiceFactory {
    public final LazyValue<ConnectivityReceiver> lazyService;

    public ConnectivityServiceFactory(Context context) {
        k_2.d(context, "context");
        // The receiver is created on the first get and reused after that.
        this.lazyService = new LazyValue(new ConnectivityServiceSupplier(context));
    }
}
