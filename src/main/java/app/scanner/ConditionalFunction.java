/*
 * A recursive one-argument function over Result. A value that satisfies the predicate is wrapped
 * with Result.Companion.pure. Any other value is transformed, and the transform's Result is
 * flat-mapped into a fresh copy of this function with the same predicate and transform.
 */
package app.scanner;

public final class ConditionalFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function1 predicate;
    public final kotlin.jvm.functions.Function1 transform;

    public ConditionalFunction(kotlin.jvm.functions.Function1 predicate, kotlin.jvm.functions.Function1 transform) {
        super(1);
        this.predicate = predicate;
        this.transform = transform;
    }

    // Keeps applying the transform until the predicate holds for the value.
    @Override
    public Object invoke(Object o) {
        Result result;
        // The predicate must return a Boolean, because the cast and unboxing throw if it returns
        // any other type or null.
        if ((Boolean) predicate.invoke(o)) {
            result = Result.Companion.pure(o);
        }
        else {
            final Result next = (Result) transform.invoke(o);
            result = next.flatMap(new ConditionalFunction(predicate, transform));
        }
        return result;
    }
}
