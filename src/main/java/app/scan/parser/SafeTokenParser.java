package app.scan.parser;

import java.util.List;

/**
 * Runs first, then then, on the token and maps parser failures to an error result for fieldName
 * that holds fallback.
 */
public final class SafeTokenParser extends l.n.b.l_2 implements l.n.a.l_2 
{
    public final l.n.a.l_2 first;
    public final Object fallback;
    public final l.n.a.l_2 then;
    public final String fieldName;

    public SafeTokenParser(l.n.a.l_2 then, l.n.a.l_2 first, Object fallback, String fieldName)
    {
        super(1);
        this.then = then;
        this.first = first;
        this.fallback = fallback;
        this.fieldName = fieldName;
    }

    @Override
    public Object e(Object value)
    {
        Token token = (Token) value;
        l.n.b.k_2.d(token, "token");
        try 
		{
            // Lets the checked parser exceptions thrown by the functions be caught below.
            if (false)
            {
                throw (MandatoryFieldException) null;
            }
            // Exceptions other than ValidationException, such as InvoiceException, propagate.
            return (ParseResult)this.then.e(this.first.e(token));
        } 
		catch (final MandatoryFieldException exception) 
		{
            final List path = b.d.b.d.i0.h_2.Q(this.fieldName);
            // The row is the field index of the token that failed.
            final FieldMandatoryError mandatoryError = new FieldMandatoryError(path, token.position);
            return new ParseResult(this.fallback, b.d.b.d.i0.h_2.Q(mandatoryError));
        } 
		catch (final ValidationException exception2) 
		{
            final List path = b.d.b.d.i0.h_2.Q(this.fieldName);
            final FieldValidationError validationError = new FieldValidationError(path, token.position, false);
            return new ParseResult(this.fallback, b.d.b.d.i0.h_2.Q(validationError));
        }
    }
}
