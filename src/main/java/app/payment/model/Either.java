/*
 * Base of Left and Right. Call map with a function for the left value, then call map on the
 * returned mapper with a function for the right value, and one result comes back whichever side is
 * held.
 */
package app.payment.model;

import java.io.Serializable;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Either<L, R> implements Serializable {

    // The marker argument is unused; it only selects this constructor.
    public Either(DefaultConstructorMarker marker) {
    }

    public Either() {
    }

    public abstract <C> EitherMapper<R, C> map(Function1<? super L, ? extends C> f);

    public static abstract class EitherMapper<R, C> {

        public abstract C map(Function1<? super R, ? extends C> f);
    }
}
