/*
 * Turns a token into an error result holding fallback for field fieldName. An empty TextToken
 * gives a FieldMandatoryError; any other token, including non-empty text, a SpaceToken or an
 * EndToken, gives a FieldValidationError with notEmpty false. The token's position becomes the
 * row.
 */
package app.scan.parser;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenToResultMapper extends Lambda implements Function1 {
    public final String fieldName;
    public final Object fallback;

    public TokenToResultMapper(Object fallback, String fieldName) {
        super(1);
        this.fallback = fallback;
        this.fieldName = fieldName;
    }

    @Override
    public Object invoke(Object input) {
        Token token = (Token) input;
        Intrinsics.checkNotNullParameter(token, "token");
        if (token instanceof TextToken) {
            if (((TextToken) token).text.length() == 0) {
                return new ParseResult(this.fallback, CollectionsKt.listOf(new FieldMandatoryError(CollectionsKt.listOf(this.fieldName), token.position)));
            }
        }
        // Reached for non-empty text too, so every result from here carries exactly one error.
        return new ParseResult(this.fallback, CollectionsKt.listOf(new FieldValidationError(CollectionsKt.listOf(this.fieldName), token.position, false)));
    }
}
