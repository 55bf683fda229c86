/*
 * Parent of per-field failures; SafeTokenParser turns any it catches into a FieldValidationError
 * unless it is a MandatoryFieldException.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

public class ValidationException extends ParserException {
    public ValidationException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
