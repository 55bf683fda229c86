/*
 * Wraps a no-argument function as a Runnable; running it invokes the function once.
 */
package b.a.a.a.a.scanner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnableTask implements Runnable {

    public final Function0 action;

    public ActionRunnableTask(Function0 action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The result is discarded; only a null return fails this check by throwing.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
