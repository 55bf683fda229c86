package app.payment.slip.scan;

/**
 * Adapts a callback to Runnable so it can be posted to a Handler. Every run() invokes the callback
 * again.
 */
public final class CallbackRunnable implements Runnable {
    public final l.n.a.a callback;

    public CallbackRunnable(l.n.a.a callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.a();
    }
}
