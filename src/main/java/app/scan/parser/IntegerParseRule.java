/*
 * Validates a digit-only token against an optional exact length and a list of allowed numbers,
 * then converts it with Integer.parseInt.
 */
package app.scan.parser;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Parser rule for digit-only integer fields that may be fixed in length and limited to a list of
 * values.
 */
public final class IntegerParseRule extends Lambda<ParseResult<Integer>> implements Function1<TextToken, ParseResult<Integer>> {
    public final Integer exactLength;

    public final List allowedValues;

    public IntegerParseRule(Integer exactLength, List allowedValues) {
        super(1);
        this.exactLength = exactLength;
        this.allowedValues = allowedValues;
    }

    @Override
    public ParseResult<Integer> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        // The raw list is read as Numbers and each is turned into its decimal int text, so that
        // validation compares strings: 3 becomes "3".
        List<Number> allowedNumbers = this.allowedValues;
        // The initial capacity is the list size, or 10 if the argument is not a Collection.
        ArrayList allowedTexts = new ArrayList(CollectionsKt.collectionSizeOrDefault(allowedNumbers, 10));
        for (Number value : allowedNumbers) {
            allowedTexts.add(String.valueOf(value.intValue()));
        }
        // The field is never required here.
        QrBillParser.validateToken$default(textToken, false, this.exactLength, 0, 0, allowedTexts, null, QrBillParser.DIGITS_PATTERN, 45);
        // parseInt throws NumberFormatException on empty text or a value beyond int range, such as
        // "2147483648".
        return new ParseResult(Integer.parseInt(textToken.text), EmptyList.INSTANCE);
    }
}
