/*
 * Zero-argument function that builds a new ConnectivityReceiver from its stored Context on every
 * invoke; ConnectivityServiceFactory wraps it in LazyValue so that normally happens once.
 */
package app.identity;

import android.content.Context;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectivityServiceSupplier extends Lambda<ConnectivityReceiver> implements Function0<ConnectivityReceiver> {
    public final Context context;

    @Override
    public ConnectivityReceiver invoke() {
        return new ConnectivityReceiver(this.context);
    }

    public ConnectivityServiceSupplier(Context context) {
        super(0);
        this.context = context;
    }
}
