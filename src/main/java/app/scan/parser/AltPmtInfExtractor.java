/*
 * Post-processes one parsed alternative-scheme field. invoke tags the result with the level
 * "AltPmtInf" through withLevel and passes its value through NullToEmpty. QrBillParser maps each
 * kept scheme result through the shared INSTANCE.
 */
package app.scan.parser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AltPmtInfExtractor extends Lambda<ParseResult<String>> implements Function1<ParseResult<String>, ParseResult<String>> {
    public static final AltPmtInfExtractor INSTANCE = new AltPmtInfExtractor();

    public AltPmtInfExtractor() {
        super(1);
    }

    @Override
    public ParseResult<String> invoke(ParseResult<String> result) {
        Intrinsics.checkNotNullParameter(result, "r");
        return result.withLevel("AltPmtInf").map(NullToEmpty.INSTANCE);
    }
}
