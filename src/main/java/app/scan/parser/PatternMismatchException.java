/*
 * A value failed to match a regex; the message shows the regex through its toString and the value
 * in single quotes.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class PatternMismatchException extends ValidationException {
    public PatternMismatchException(Regex expected, String actual) {
        super("field value must match " + expected + " but was '" + actual + "'");
        Intrinsics.checkNotNullParameter(expected, "expected");
        Intrinsics.checkNotNullParameter(actual, "actual");
    }
}
