package app.scan.parser;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

/**
 * Parser rule for string fields whose pattern and extra validator are chosen per instance. The
 * minimum and maximum length slots are passed as 0, and the mask lifts the maximum.
 */
public final class PatternedStringRule extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> {

    public final boolean required;

    public final Integer exactLength;

    public final List allowedValues;

    public final Regex pattern;

    public final Function1 validator;

    public PatternedStringRule(boolean required, Integer exactLength, List allowedValues, Regex pattern, Function1 validator) {
        super(1);
        this.required = required;
        this.exactLength = exactLength;
        this.allowedValues = allowedValues;
        this.pattern = pattern;
        this.validator = validator;
    }

    @Override
    public ParseResult<String> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        QrBillParser.validateToken$default(textToken, this.required, this.exactLength, 0, 0, this.allowedValues, this.validator, this.pattern, 12);
        // The text is returned untouched once validation has passed.
        return new ParseResult(textToken.text, EmptyList.INSTANCE);
    }
}
