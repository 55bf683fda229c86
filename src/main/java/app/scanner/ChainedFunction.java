/*
 * A one-argument function that applies the wrapped function to its input, casts the answer to
 * Result and returns other.then of that Result.
 */
package app.scanner;

public final class ChainedFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final Result other;
    public final kotlin.jvm.functions.Function1 function;

    public ChainedFunction(Result other, kotlin.jvm.functions.Function1 function) {
        super(1);
        this.other = other;
        this.function = function;
    }

    @Override
    public Object invoke(Object o) {
        return this.other.then((Result) this.function.invoke(o));
    }
}
