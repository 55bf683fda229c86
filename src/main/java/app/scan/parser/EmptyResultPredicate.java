/*
 * Tests whether a ParseResult has a null value and an empty error list. QrBillParser hands
 * INSTANCE to a FilteringSequence with sendWhen false, which drops such results from the
 * alternative schemes.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyResultPredicate extends Lambda<Boolean> implements Function1<ParseResult<String>, Boolean> {
    public static final EmptyResultPredicate INSTANCE = new EmptyResultPredicate();

    public EmptyResultPredicate() {
        super(1);
    }

    @Override
    public Boolean invoke(ParseResult<String> result) {
        Intrinsics.checkNotNullParameter(result, "it");
        return Boolean.valueOf(result.value == null && result.errors.isEmpty());
    }
}
