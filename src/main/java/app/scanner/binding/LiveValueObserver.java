package app.scanner.binding;

import h.r.r;
import h.r.u;

import l.n.b.o;

public final class LiveValueObserver<T> implements u<T> {

    public final r target;
    public final o valueRef;

    public LiveValueObserver(r rVar, o oVar) {
        this.target = rVar;
        this.valueRef = oVar;
    }

    /**
     * Forwards a value only when it differs from the previous one; the latest value is always
     * stored.
     */
    @Override
    public final void d(T t2) {
        if (!l.n.b.k_2.a(this.valueRef.e, t2)) {
            this.target.k(t2);
        }
        this.valueRef.e = t2;
    }
}
