package app.scan.parser;

/**
 * Checks against IBAN_PATTERN with 21 in the maxLength slot. Only whether the field is required
 * differs between instances.
 */
public final class FlagRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<String>> {
    public final boolean required;

    public FlagRule(boolean required) {
        super(1);
        this.required = required;
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "$receiver");
        QrBillParser.validateToken(textToken, this.required, 21, 0, 0, null, null, QrBillParser.IBAN_PATTERN, 60);
        return new ParseResult(textToken.text, l.j.k_2.e);
    }
}
