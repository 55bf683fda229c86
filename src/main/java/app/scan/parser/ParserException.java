package app.scan.parser;

/**
 * Root checked exception for all parser failures.
 */
public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
        l.n.b.k_2.d(message, "message");
    }
}
