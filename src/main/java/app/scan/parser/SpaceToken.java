/*
 * Token with no text that marks a matched start prefix, holding only its index.
 */
package app.scan.parser;

public final class SpaceToken extends Token {
    public SpaceToken(int position) {
        super(position, null);
    }
}
