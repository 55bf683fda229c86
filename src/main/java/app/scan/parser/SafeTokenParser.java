package app.scan.parser;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs first, then then, on the token and maps parser failures to an error result for fieldName
 * that holds fallback.
 */
public final class SafeTokenParser extends Lambda implements Function1 
{
    public final Function1 first;
    public final Object fallback;
    public final Function1 then;
    public final String fieldName;

    public SafeTokenParser(Function1 then, Function1 first, Object fallback, String fieldName)
    {
        super(1);
        this.then = then;
        this.first = first;
        this.fallback = fallback;
        this.fieldName = fieldName;
    }

    @Override
    public Object invoke(Object value)
    {
        Token token = (Token) value;
        Intrinsics.checkNotNullParameter(token, "token");
        try 
		{
            // Lets the checked parser exceptions thrown by the functions be caught below.
            if (false)
            {
                throw (MandatoryFieldException) null;
            }
            // Exceptions other than ValidationException, such as InvoiceException, propagate.
            return (ParseResult)this.then.invoke(this.first.invoke(token));
        } 
		catch (final MandatoryFieldException exception) 
		{
            final List path = CollectionsKt.listOf(this.fieldName);
            // The row is the field index of the token that failed.
            final FieldMandatoryError mandatoryError = new FieldMandatoryError(path, token.position);
            return new ParseResult(this.fallback, CollectionsKt.listOf(mandatoryError));
        } 
		catch (final ValidationException exception2) 
		{
            final List path = CollectionsKt.listOf(this.fieldName);
            final FieldValidationError validationError = new FieldValidationError(path, token.position, false);
            return new ParseResult(this.fallback, CollectionsKt.listOf(validationError));
        }
    }
}
