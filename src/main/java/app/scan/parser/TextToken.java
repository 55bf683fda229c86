package app.scan.parser;

/**
 * The text is never null. The position is the field index.
 */
public final class TextToken extends Token {
    public final String text;

    public TextToken(String text, int p) {
        super(p, null);
        l.n.b.k_2.d(text, "value");
        this.text = text;
    }
}
