/*
 * Shared factory that creates a new ScheduledThreadPoolExecutor with a core size of two threads on
 * every invoke; DefaultExecutorFactory wraps it in LazyValue to keep one pool.
 */
package app.identity;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ScheduledPoolSupplier extends Lambda<ScheduledThreadPoolExecutor> implements Function0<ScheduledThreadPoolExecutor> {
    @Override
    public ScheduledThreadPoolExecutor invoke() {
        return new ScheduledThreadPoolExecutor(2);
    }

    public ScheduledPoolSupplier() {
        super(0);
    }

    public static final ScheduledPoolSupplier INSTANCE = new ScheduledPoolSupplier();
}
