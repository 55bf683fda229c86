/*
 * Decides whether a character lies in one of the Unicode blocks the tokenizer keeps;
 * Tokenizer.next drops characters that fail this test without ending the token.
 */
package app.scan.parser;

public final class CharRanges {

    // Accepts characters from the listed Unicode blocks only.
    public static final boolean isAllowedChar(char c) {
        return c >= '\0' && '\u007f' >= c || '\u0080' <= c && '\u00ff' >= c || '\u0100' <= c && '\u017f' >= c
                || '\u0180' <= c && '\u024f' >= c || '\u0250' <= c && '\u02af' >= c || '\u02b0' <= c && '\u02ff' >= c
                || '\u1d00' <= c && '\u1d7f' >= c || '\u1d80' <= c && '\u1dbf' >= c || '\u1e00' <= c && '\u1eff' >= c
                || '\u2070' <= c && '\u209f' >= c || '\u2100' <= c && '\u214f' >= c || '\u2150' <= c && '\u218f' >= c
                || '\u2c60' <= c && '\u2c7f' >= c || '\ua720' <= c && '\ua7ff' >= c || '\uab30' <= c && '\uab6f' >= c
                || '\ufb00' <= c && '\ufb4f' >= c || '\uff00' <= c && '\uffef' >= c;
    }

}
