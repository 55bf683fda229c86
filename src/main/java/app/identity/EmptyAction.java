/*
 * Shared zero-argument callback that does nothing and returns Unit; AppVersionChecker's
 * constructor passes it as the completion action of its first fetch.
 */
package app.identity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EmptyAction extends Lambda<Unit> implements Function0<Unit> {
    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    public EmptyAction() {
        super(0);
    }

    public static final EmptyAction INSTANCE = new EmptyAction();
}
