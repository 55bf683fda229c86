/*
 * Adapts a Kotlin Function0 to Runnable: run() calls the callback's invoke and discards its return
 * value.
 */
package app.payment.slip.scan;

import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
    public final Function0 callback;

    public CallbackRunnable(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.invoke();
    }
}
