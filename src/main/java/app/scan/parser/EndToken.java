/*
 * Token with no text that marks a matched end prefix, holding only its index.
 */
package app.scan.parser;

public final class EndToken extends Token {
    public EndToken(int position) {
        super(position, null);
    }
}
