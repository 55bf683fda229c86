/*
 * Shared zero-argument factory that returns a new cached thread pool on every invoke;
 * DefaultExecutorFactory wraps it in LazyValue to keep a single pool.
 */
package app.identity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CachedThreadPoolSupplier extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    @Override
    public ExecutorService invoke() {
        return Executors.newCachedThreadPool();
    }

    public CachedThreadPoolSupplier() {
        super(0);
    }

    public static final CachedThreadPoolSupplier INSTANCE = new CachedThreadPoolSupplier();
}
