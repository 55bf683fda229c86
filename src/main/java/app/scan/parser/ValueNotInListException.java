/*
 * A value was outside an allowed list; the message prints the list through toString, for example
 * [0, 1], and then the value in quotes.
 */
package app.scan.parser;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ValueNotInListException extends ValidationException {
    public ValueNotInListException(List<String> expected, String actual) {
        super("field value must be one of " + expected + " but was '" + actual + "'");
        Intrinsics.checkNotNullParameter(expected, "expected");
        Intrinsics.checkNotNullParameter(actual, "actual");
    }
}
