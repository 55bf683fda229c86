package app.payment.model;

import app.util.StringHelper;

/**
 * Right side of Either. The left function is skipped, and the value waits for the right function
 * in the second map stage.
 */
public final class Right<L, R> extends Either<L, R> {
    public final R value;

    /**
     * Holds a Right's value until the caller supplies the right-side function.
     */
    public static final class RightMapped<R, C> extends EitherMapper<R, C> {
        public final R value;

        public RightMapped(R value) {
            this.value = value;
        }

        /**
         * Only here does a Right's value reach a function.
         */
        @Override
        public C map(l.n.a.l_2<? super R, ? extends C> f) {
            l.n.b.k_2.d(f, "f");
            return f.e(this.value);
        }
    }

    public Right(R r) {
        super(null);
        this.value = r;
    }

    /**
     * The left function is never given the value. The value is carried unchanged into the second
     * stage.
     */
    @Override
    public <C> Either.EitherMapper<R, C> map(l.n.a.l_2<? super L, ? extends C> f) {
        l.n.b.k_2.d(f, "f");
        return new RightMapped<>(this.value);
    }

    public boolean equals(Object other) {
        return this == other ||
                (other instanceof Right && l.n.b.k_2.a(this.value, ((Right) other).value));
    }

    /**
     * A null value hashes to 0.
     */
    public int hashCode() {
        R value = this.value;
        return value != null ? value.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Right(value=").append(this.value).append(")").toString();
    }
}
