package app.scan.parser;

/**
 * Not caught by SafeTokenParser, so it aborts parsing instead of producing a field error.
 */
public class InvoiceException extends ParserException {
    public InvoiceException(String message) {
        super(message);
        l.n.b.k_2.d(message, "message");
    }
}
