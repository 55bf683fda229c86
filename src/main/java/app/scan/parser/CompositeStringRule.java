package app.scan.parser;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parser rule for alphanumeric text fields, checked against every limit and list the rule was
 * built with. The text is returned as is, and a ParseResult is built only once validateToken has
 * returned.
 */
public final class CompositeStringRule extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> {
    public final boolean required;

    public final Integer maxLength;

    public final int minLength;

    public final int exactLength;

    public final List allowedValues;

    public CompositeStringRule(boolean required, Integer maxLength, int minLength, int exactLength, List allowedValues) {
        super(1);
        this.required = required;
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.exactLength = exactLength;
        this.allowedValues = allowedValues;
    }

    @Override
    public ParseResult<String> invoke(TextToken obj) {
        TextToken textToken = (TextToken) obj;
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        QrBillParser.validateToken$default(textToken, this.required, this.maxLength, this.minLength, this.exactLength, this.allowedValues, null, QrBillParser.ALPHANUMERIC_PATTERN, 32);
        return new ParseResult(textToken.text, EmptyList.INSTANCE);
    }
}
