/*
 * Token holding one line of text, without its line break, and the index it was read at.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

public final class TextToken extends Token {
    public final String text;

    public TextToken(String text, int position) {
        super(position, null);
        Intrinsics.checkNotNullParameter(text, "value");
        this.text = text;
    }
}
