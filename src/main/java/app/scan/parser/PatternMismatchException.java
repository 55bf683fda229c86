package app.scan.parser;

public final class PatternMismatchException extends ValidationException {
    public PatternMismatchException(l.s.e expected, String actual) {
        // The pattern prints through its own toString, next to the quoted value.
        super("field value must match " + expected + " but was '" + actual + "'");
        l.n.b.k_2.d(expected, "expected");
        l.n.b.k_2.d(actual, "actual");
    }
}
