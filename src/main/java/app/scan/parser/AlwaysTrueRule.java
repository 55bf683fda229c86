/*
 * A string predicate that accepts every non-null argument; the single shared INSTANCE serves all
 * callers.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueRule extends Lambda<Boolean> implements Function1<String, Boolean> {

    public static final AlwaysTrueRule INSTANCE = new AlwaysTrueRule();

    public AlwaysTrueRule() {
        super(1);
    }

    @Override
    public Boolean invoke(String it) {
        // Only a null argument is refused, by throwing here.
        Intrinsics.checkNotNullParameter(it, "it");
        return Boolean.TRUE;
    }
}
