/*
 * Left side of Either: map applies the given function to the held value at once and wraps the
 * result, and the second map ignores its function and returns that result.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class Left<L, R> extends Either<L, R> {
    public final L value;

    public static final class LeftMapped<R, C> extends EitherMapper<R, C> {
        public final C value;

        public LeftMapped(C value) {
            this.value = value;
        }

        /**
         * The result was computed in Left.map, so f is null-checked here but never called.
         */
        @Override
        public C map(Function1<? super R, ? extends C> f) {
            Intrinsics.checkNotNullParameter(f, "f");
            return this.value;
        }
    }

    public Left(L value) {
        super(null);
        this.value = value;
    }

    @Override
    public <C> Either.EitherMapper<R, C> map(Function1<? super L, ? extends C> f) {
        Intrinsics.checkNotNullParameter(f, "f");
        // Example: new Left<>(2).map(x -> x + 1).map(y -> 0) evaluates x + 1 and yields 3.
        return new LeftMapped<>(f.invoke(this.value));
    }

    public boolean equals(Object other) {
        return this == other ||
                (other instanceof Left && Intrinsics.areEqual(this.value, ((Left) other).value));
    }

    public int hashCode() {
        L value = this.value;
        return value != null ? value.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Left(value=").append(this.value).append(")").toString();
    }
}
