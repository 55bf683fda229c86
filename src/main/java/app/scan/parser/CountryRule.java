/*
 * Parses a country field as a single shared stateless function. It validates the token against
 * COUNTRY_PATTERN and then wraps the untouched text in a ParseResult.
 */
package app.scan.parser;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless rule checked against COUNTRY_PATTERN. It returns the token text unchanged.
 */
public final class CountryRule extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> {

    public static final CountryRule INSTANCE = new CountryRule();

    public CountryRule() {
        super(1);
    }

    @Override
    public ParseResult<String> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        // Passes false for required. The return value of validateToken$default is not used.
        QrBillParser.validateToken$default(textToken, false, null, 0, 0, null, null, QrBillParser.COUNTRY_PATTERN, 63);
        return new ParseResult(textToken.text, EmptyList.INSTANCE);
    }
}
