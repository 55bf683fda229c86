/*
 * Checks a text token against a required flag, an optional exact length, minimum and maximum
 * lengths, a list of allowed values and the alphanumeric pattern. It then returns the unchanged
 * text in a ParseResult with an empty second list.
 */
package app.scan.parser;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CompositeStringRule extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> {
    public final boolean required;

    public final Integer exactLength;

    public final int minLength;

    public final int maxLength;

    public final List allowedValues;

    public CompositeStringRule(boolean required, Integer exactLength, int minLength, int maxLength, List allowedValues) {
        super(1);
        this.required = required;
        this.exactLength = exactLength;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.allowedValues = allowedValues;
    }

    @Override
    public ParseResult<String> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        // The call's result is ignored, so a token is rejected only if this call throws; no
        // validator is passed.
        QrBillParser.validateToken$default(textToken, this.required, this.exactLength, this.minLength, this.maxLength, this.allowedValues, null, QrBillParser.ALPHANUMERIC_PATTERN, 32);
        // On success the text is passed through as-is.
        return new ParseResult(textToken.text, EmptyList.INSTANCE);
    }
}
