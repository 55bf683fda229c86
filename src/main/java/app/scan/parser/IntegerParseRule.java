package app.scan.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Parser rule for digit-only integer fields that may be capped in length and limited to a list of
 * values.
 */
public final class IntegerParseRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<Integer>> {
    public final Integer maxLength;

    public final List allowedValues;

    public IntegerParseRule(Integer maxLength, List allowedValues) {
        super(1);
        this.maxLength = maxLength;
        this.allowedValues = allowedValues;
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "$receiver");
        Integer length = this.maxLength;
        List<Number> list = this.allowedValues;
        // The allowed numbers become decimal strings so they can be compared with the token text,
        // for example [0, 2] gives ["0", "2"]. allowedValues must not be null.
        ArrayList arrayList = new ArrayList(b.d.b.d.i0.h_2.t(list, 10));
        for (Number value : list) {
            arrayList.add(String.valueOf(value.intValue()));
        }
        QrBillParser.validateToken(textToken, false, length, 0, 0, arrayList, null, QrBillParser.DIGITS_PATTERN, 45);
        // parseInt needs non-empty digits within int range. Anything else throws
        // NumberFormatException.
        return new ParseResult(Integer.parseInt(textToken.text), l.j.k_2.e);
    }
}
