package app.scan.parser;

/**
 * Created by Tokenizer for the EPD line. It carries only its field index.
 */
public final class EndToken extends Token {
    public EndToken(int p) {
        super(p, null);
    }
}
