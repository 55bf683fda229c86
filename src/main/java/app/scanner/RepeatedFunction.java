/*
 * Runs a Result-returning function a fixed number of times in sequence. The first run starts from
 * the input, and each later run is chained on with flatMap.
 */
package app.scanner;

public final class RepeatedFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int count;
    public final kotlin.jvm.functions.Function1 function;

    public RepeatedFunction(int count, kotlin.jvm.functions.Function1 function) {
        super(1);
        this.count = count;
        this.function = function;
    }

    // Applies the function once, then flat-maps it count - 1 more times.
    @Override
    public Object invoke(Object o) {
        // count must be at least 1. With count 3, the function is invoked on the input and then
        // flat-mapped twice.
        if (this.count <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Result result = (Result) this.function.invoke(o);
        int repeats = this.count - 1;
        for (int i = 0; i < repeats; i++) {
            result = result.flatMap(this.function);
        }
        return result;
    }
}
