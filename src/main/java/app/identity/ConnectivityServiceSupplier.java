package app.identity;

import android.content.Context;

public final class ConnectivityServiceSupplier extends l.n.b.l_2 implements l.n.a.a<ConnectivityReceiver> {
    public final Context context;

    @Override
    public ConnectivityReceiver a() {
        // Each call makes a new receiver; LazyValue keeps it to one per factory.
        return new ConnectivityReceiver(this.context);
    }

    public ConnectivityServiceSupplier(Context context) {
        super(0);
        this.context = context;
    }
}
