/*
 * ExecutorFactory that gives out two lazily created pools: a cached thread pool for executor and a
 * two-thread ScheduledThreadPoolExecutor for scheduledExecutor. Each pool is built on its first
 * request, and later requests return the same instance, so every caller of one factory shares both
 * pools.
 */
package app.identity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DefaultExecutorFactory implements ExecutorFactory {
    public final LazyValue<ExecutorService> executorService;
    public final LazyValue<ScheduledThreadPoolExecutor> scheduledExecutor;
    public static final Companion COMPANION = new Companion(null);

    @Override
    public ScheduledThreadPoolExecutor scheduledExecutor() {
        return this.scheduledExecutor.get();
    }

    @Override
    public Executor executor() {
        ExecutorService service = this.executorService.get();
        // The cached pool is handed out typed only as a plain Executor.
        Intrinsics.checkNotNullExpressionValue(service, "executor.obtainInstance()");
        return service;
    }

    public DefaultExecutorFactory() {
        this.executorService = new LazyValue<>(CachedThreadPoolSupplier.INSTANCE);
        this.scheduledExecutor = new LazyValue<>(ScheduledPoolSupplier.INSTANCE);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
