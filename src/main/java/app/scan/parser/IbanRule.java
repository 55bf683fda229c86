package app.scan.parser;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Checks against IBAN_PATTERN with 21 in the exactLength slot. Only whether the field is required
 * differs between instances.
 */
public final class IbanRule extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> {
    public final boolean required;

    public IbanRule(boolean required) {
        super(1);
        this.required = required;
    }

    @Override
    public ParseResult<String> invoke(TextToken textToken) {
        Intrinsics.checkNotNullParameter(textToken, "$receiver");
        QrBillParser.validateToken$default(textToken, this.required, 21, 0, 0, null, null, QrBillParser.IBAN_PATTERN, 60);
        return new ParseResult(textToken.text, EmptyList.INSTANCE);
    }
}
