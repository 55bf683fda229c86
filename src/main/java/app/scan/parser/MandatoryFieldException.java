/*
 * Validation exception with a fixed message; SafeTokenParser catches it apart from other
 * validation failures to report a FieldMandatoryError.
 */
package app.scan.parser;

public final class MandatoryFieldException extends ValidationException 
{
    public MandatoryFieldException() 
	{
        super("mandatory fields must not be empty");
    }
}
