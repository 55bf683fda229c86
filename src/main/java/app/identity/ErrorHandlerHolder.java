/*
 * Keeps one public, reassignable error callback whose default is a shared no-op instance.
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the error handler; until one is installed, errors are dropped.
 */
public final class ErrorHandlerHolder {
    public Function1<? super ConfigError, Unit> errorHandler = NoopErrorHandler.INSTANCE;

    public static final class NoopErrorHandler extends Lambda<Unit> implements Function1<ConfigError, Unit> {
        public static final NoopErrorHandler INSTANCE = new NoopErrorHandler();

        public NoopErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(ConfigError error) {
            return Unit.INSTANCE;
        }
    }
}
