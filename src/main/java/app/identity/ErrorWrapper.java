package app.identity;

import l.i_2;
import l.n.b.k_2;

public final class ErrorWrapper extends l.n.b.l_2 implements l.n.a.l_2<Throwable, i_2> {
    public final l.n.a.l_2 onError;

    @Override
    public i_2 e(Throwable cause) {
        k_2.d(cause, "cause");
        // Every failure is wrapped once more, even one that is already a VersionException.
        this.onError.e(new VersionException(cause));
        return i_2.a;
    }

    public ErrorWrapper(l.n.a.l_2 onError) {
        super(1);
        this.onError = onError;
    }
}
