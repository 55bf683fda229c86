package app.scan.parser;

/**
 * The position is the field index from Tokenizer, starting at 1.
 */
public abstract class Token {
    public final int position;

    public Token(int position, l.n.b.g_2 marker) {
        this.position = position;
    }
}
