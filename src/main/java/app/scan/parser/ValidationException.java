package app.scan.parser;

/**
 * SafeTokenParser catches this and turns it into a FieldValidationError.
 */
public class ValidationException extends ParserException {
    public ValidationException(String message) {
        super(message);
        l.n.b.k_2.d(message, "message");
    }
}
