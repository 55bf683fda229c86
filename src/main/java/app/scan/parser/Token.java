/*
 * Base of all tokens, storing the index Tokenizer assigned; the marker argument is ignored.
 */
package app.scan.parser;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Token {
    public final int position;

    public Token(int position, DefaultConstructorMarker marker) {
        this.position = position;
    }
}
