/*
 * Root checked exception of the parser; every exception type here descends from it, and a null
 * message throws.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
