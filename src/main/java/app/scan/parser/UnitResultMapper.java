/*
 * Parser for the end marker token: beyond a null check it ignores the token and returns a result
 * holding Unit with no errors, so the marker fits the same ParseResult pipeline as the data
 * fields, where its empty flag is true.
 */
package app.scan.parser;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * An EndToken has no payload, so it maps to Unit.INSTANCE with no errors.
 */
public final class UnitResultMapper extends Lambda<ParseResult<Unit>> implements Function1<EndToken, ParseResult<Unit>> {
    public static final UnitResultMapper INSTANCE = new UnitResultMapper();

    public UnitResultMapper() {
        super(1);
    }

    @Override
    public ParseResult<Unit> invoke(EndToken token) {
        Intrinsics.checkNotNullParameter(token, "$receiver");
        return new ParseResult(Unit.INSTANCE, EmptyList.INSTANCE);
    }
}
