/*
 * Right side of Either: map skips the left function and hands the held value to a RightMapped,
 * whose map applies the right function to it.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Right<L, R> extends Either<L, R> {
    public final R value;

    public static final class RightMapped<R, C> extends EitherMapper<R, C> {
        public final R value;

        public RightMapped(R value) {
            this.value = value;
        }

        @Override
        public C map(Function1<? super R, ? extends C> f) {
            Intrinsics.checkNotNullParameter(f, "f");
            // This is the only place a function runs for a Right; for example, new
            // Right<>("ab").map(l -> 0).map(r -> r.length()) returns 2.
            return f.invoke(this.value);
        }
    }

    public Right(R value) {
        super(null);
        this.value = value;
    }

    @Override
    public <C> Either.EitherMapper<R, C> map(Function1<? super L, ? extends C> f) {
        // f is checked for null but not invoked.
        Intrinsics.checkNotNullParameter(f, "f");
        return new RightMapped<>(this.value);
    }

    public boolean equals(Object other) {
        return this == other ||
                (other instanceof Right && Intrinsics.areEqual(this.value, ((Right) other).value));
    }

    public int hashCode() {
        R value = this.value;
        return value != null ? value.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Right(value=").append(this.value).append(")").toString();
    }
}
