package app.scan.parser;

/**
 * ValidationException, so SafeTokenParser reports it as a FieldValidationError.
 */
public final class CustomValidationException extends ValidationException {
    public CustomValidationException(String msg) {
        super(msg);
        l.n.b.k_2.d(msg, "msg");
    }
}
