package app.identity;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ScheduledPoolSupplier extends l.n.b.l_2 implements l.n.a.a<ScheduledThreadPoolExecutor> {
    @Override
    public ScheduledThreadPoolExecutor a() {
        // Two core threads; further scheduled tasks wait in the queue instead of adding threads.
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(2);
        return executor;
    }

    public ScheduledPoolSupplier() {
        super(0);
    }

    public static final ScheduledPoolSupplier INSTANCE = new ScheduledPoolSupplier();
}
