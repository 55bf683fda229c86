package b.a.a.a.a.scanner;

/**
 * Runs the wrapped action and discards its result.
 */
public final class ActionRunnableTask implements Runnable {

    public final l.n.a.a action;

    public ActionRunnableTask(l.n.a.a action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        l.n.b.k_2.c(this.action.a(), "invoke(...)");
    }
}
