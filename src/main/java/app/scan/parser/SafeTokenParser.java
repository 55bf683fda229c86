/*
 * Wraps a field parser so that parser exceptions become error results. The token goes through
 * tokenMapper, the mapped value through rule, and the rule's ParseResult is returned as it is. A
 * MandatoryFieldException becomes a FieldMandatoryError and any other ValidationException a
 * FieldValidationError, each with path [fieldName], the token's position as row, and fallback as
 * the value. InvoiceException and unchecked exceptions are not caught and reach the caller.
 */
package app.scan.parser;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs tokenMapper, then rule, on the token and maps parser failures to an error result for fieldName
 * that holds fallback.
 */
public final class SafeTokenParser extends Lambda implements Function1 
{
    public final Function1 tokenMapper;
    public final Object fallback;
    public final Function1 rule;
    public final String fieldName;

    public SafeTokenParser(Function1 rule, Function1 tokenMapper, Object fallback, String fieldName)
    {
        super(1);
        this.rule = rule;
        this.tokenMapper = tokenMapper;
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
            // The rule's return value is cast unchecked, so rule must produce a ParseResult.
            return (ParseResult)this.rule.invoke(this.tokenMapper.invoke(token));
        } 
		catch (final MandatoryFieldException exception) 
		{
            // This handler must stay before the ValidationException one, since the subclass catch
            // would otherwise be unreachable and empty mandatory fields would be reported as plain
            // validation errors.
            final List path = CollectionsKt.listOf(this.fieldName);
            final FieldMandatoryError mandatoryError = new FieldMandatoryError(path, token.position);
            return new ParseResult(this.fallback, CollectionsKt.listOf(mandatoryError));
        } 
		catch (final ValidationException exception) 
		{
            final List path = CollectionsKt.listOf(this.fieldName);
            // notEmpty is false for every error built here.
            final FieldValidationError validationError = new FieldValidationError(path, token.position, false);
            return new ParseResult(this.fallback, CollectionsKt.listOf(validationError));
        }
    }
}
