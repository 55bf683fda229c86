/*
 * Parses an optional text field: the token is checked against minLength and maxLength through
 * QrBillParser.validateToken$default, and an empty text gives a null value instead of "".
 */
package app.scan.parser;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FieldParser extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> 
{
    public final int minLength;
    public final int maxLength;

    public FieldParser(int minLength, int maxLength) 
	{
        super(1);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public ParseResult<String> invoke(TextToken token)
    {
        Intrinsics.checkNotNullParameter(token, "$receiver");
        // Differs from TextParser only in the mask, 114 against 115, and in turning empty text
        // into null.
        QrBillParser.validateToken$default(token, false, null, this.minLength, this.maxLength, null, null, null, 114);
        return token.text.length() == 0 ? new ParseResult(null, EmptyList.INSTANCE) : new ParseResult(token.text, EmptyList.INSTANCE);
    }
}
