package app.scan.parser;

import java.util.List;

public final class ValueNotInListException extends ValidationException {
    public ValueNotInListException(List<String> expected, String actual) {
        // The list prints through its toString, for example: must be one of [A, B] but was 'C'.
        super("field value must be one of " + expected + " but was '" + actual + "'");
        l.n.b.k_2.d(expected, "expected");
        l.n.b.k_2.d(actual, "actual");
    }
}
