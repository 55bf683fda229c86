/*
 * Parses an optional amount: the token is validated against the amount pattern with 12 in the
 * maximum length slot, then empty text yields a null value and any other text a BigDecimal.
 */
package app.scan.parser;

import java.math.BigDecimal;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DecimalRule extends Lambda<ParseResult<BigDecimal>> implements Function1<TextToken, ParseResult<BigDecimal>> {

    public static final DecimalRule INSTANCE = new DecimalRule();

    public DecimalRule() {
        super(1);
    }

    @Override
    public ParseResult<BigDecimal> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        QrBillParser.validateToken$default(textToken, false, null, 0, 12, null, null, QrBillParser.AMOUNT_PATTERN, 54);
        // BigDecimal throws NumberFormatException on an empty string, so this check turns a blank
        // optional amount into null.
        if (textToken.text.length() == 0) {
            return new ParseResult(null, EmptyList.INSTANCE);
        }
        // For example, "12.50" becomes 12.50 with scale 2.
        return new ParseResult(new BigDecimal(textToken.text), EmptyList.INSTANCE);
    }
}
