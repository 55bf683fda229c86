/*
 * Holds a LazyValue that creates one ConnectivityReceiver for the given non-null Context on its
 * first get and returns that same receiver afterwards.
 */
package app.identity;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectivityServiceFactory {
    public final LazyValue<ConnectivityReceiver> lazyService;

    public ConnectivityServiceFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.lazyService = new LazyValue<>(new ConnectivityServiceSupplier(context));
    }
}
