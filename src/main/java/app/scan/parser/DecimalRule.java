package app.scan.parser;

import java.math.BigDecimal;

/**
 * Stateless, so the single INSTANCE can be shared.
 */
public final class DecimalRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<BigDecimal>> {

    public static final DecimalRule INSTANCE = new DecimalRule();

    public DecimalRule() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "$receiver");
        QrBillParser.validateToken(textToken, false, null, 0, 12, null, null, QrBillParser.AMOUNT_PATTERN, 54);
        // Empty text gives a null value instead of reaching new BigDecimal, which rejects an empty
        // string.
        if (textToken.text.length() == 0) {
            return new ParseResult(null, l.j.k_2.e);
        }
        // For example "12.50" becomes a BigDecimal of 12.50 that keeps scale 2.
        return new ParseResult(new BigDecimal(textToken.text), l.j.k_2.e);
    }
}
