/*
 * Adapts a failure callback: each Throwable received, which must not be null, is wrapped in a
 * VersionException that keeps it as the cause, and is then passed to the stored onError function.
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorWrapper extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final Function1 onError;

    @Override
    public Unit invoke(Throwable cause) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        this.onError.invoke(new VersionException(cause));
        return Unit.INSTANCE;
    }

    public ErrorWrapper(Function1 onError) {
        super(1);
        this.onError = onError;
    }
}
