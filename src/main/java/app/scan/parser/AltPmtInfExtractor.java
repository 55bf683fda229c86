package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Applies the "AltPmtInf" level to a scheme result, then maps its value through NullToEmpty.
 */
public final class AltPmtInfExtractor extends Lambda<ParseResult<String>> implements Function1<ParseResult<String>, ParseResult<String>> {
    public static final AltPmtInfExtractor INSTANCE = new AltPmtInfExtractor();

    public AltPmtInfExtractor() {
        super(1);
    }

    @Override
    public ParseResult<String> invoke(ParseResult<String> obj) {
        ParseResult parseResult = (ParseResult) obj;
        Intrinsics.checkNotNullParameter(parseResult, "r");
        return parseResult.withLevel("AltPmtInf").map(NullToEmpty.INSTANCE);
    }
}
