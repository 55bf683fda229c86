package app.payment.model;

import java.io.Serializable;

/**
 * either.map(onLeft).map(onRight) yields a C from whichever side is present; only one of the two
 * functions ever receives the value.
 */
public abstract class Either<L, R> implements Serializable {

    // The marker argument is unused; it only selects this constructor.
    public Either(l.n.b.g_2 marker) {
    }

    public Either() {
    }

    public abstract <C> EitherMapper<R, C> map(l.n.a.l_2<? super L, ? extends C> f);

    public static abstract class EitherMapper<R, C> {

        public abstract C map(l.n.a.l_2<? super R, ? extends C> f);
    }
}
