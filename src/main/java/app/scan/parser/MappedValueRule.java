package app.scan.parser;

/**
 * Rewrites only the token text. The position is kept, so later errors still point at the original
 * place.
 */
public final class MappedValueRule extends l.n.b.l_2 implements l.n.a.l_2<TextToken, TextToken> {

    public final l.n.a.l_2 transform;

    public MappedValueRule(l.n.a.l_2 transform) {
        super(1);
        this.transform = transform;
    }

    @Override
    public Object e(Object obj) {
        TextToken textToken = (TextToken) obj;
        l.n.b.k_2.d(textToken, "it");
        l.n.a.l_2 transform = this.transform;
        l.n.b.k_2.d(transform, "f");
        // transform must return a String, or the cast throws ClassCastException.
        return new TextToken((String) transform.e(textToken.text), textToken.position);
    }
}
