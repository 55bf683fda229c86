package app.identity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CachedThreadPoolSupplier extends l.n.b.l_2 implements l.n.a.a<ExecutorService> {
    @Override
    public ExecutorService a() {
        // Threads are added as tasks arrive and idle ones are reused, so the thread count has no
        // fixed cap.
        return Executors.newCachedThreadPool();
    }

    public CachedThreadPoolSupplier() {
        super(0);
    }

    public static final CachedThreadPoolSupplier INSTANCE = new CachedThreadPoolSupplier();
}
