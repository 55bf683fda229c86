/*
 * A String predicate that accepts every string, for places where a validator function is required
 * but no check applies.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AlwaysValid extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final AlwaysValid INSTANCE = new AlwaysValid();

    public AlwaysValid() {
        super(1);
    }

    @Override
    public Boolean invoke(String it) {
        // A null argument throws here, before the constant true is returned.
        Intrinsics.checkNotNullParameter(it, "it");
        return true;
    }
}
