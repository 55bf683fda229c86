package app.scan.parser;

/**
 * Stateless rule checked against COUNTRY_PATTERN. It returns the token text unchanged.
 */
public final class IdentityStringRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<String>> {

    public static final IdentityStringRule INSTANCE = new IdentityStringRule();

    public IdentityStringRule() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "$receiver");
        QrBillParser.validateToken(textToken, false, null, 0, 0, null, null, QrBillParser.COUNTRY_PATTERN, 63);
        return new ParseResult(textToken.text, l.j.k_2.e);
    }
}
