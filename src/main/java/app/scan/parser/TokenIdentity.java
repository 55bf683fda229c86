package app.scan.parser;

/**
 * Returns the token unchanged. A non-Token argument throws ClassCastException.
 */
public final class TokenIdentity extends l.n.b.l_2 implements l.n.a.l_2 {
    public static final TokenIdentity INSTANCE = new TokenIdentity();

    public TokenIdentity() {
        super(1);
    }

    @Override
    public Object e(Object value) {
        Token it = (Token) value;
        l.n.b.k_2.d(it, "it");
        return it;
    }
}
