/*
 * Parses a text field: the token is checked against minLength and maxLength through
 * QrBillParser.validateToken$default, and its text is returned unchanged, empty string included.
 */
package app.scan.parser;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextParser extends Lambda<ParseResult<String>> implements Function1<TextToken, ParseResult<String>> 
{
    public final int minLength;
    public final int maxLength;

    public TextParser(int minLength, int maxLength) 
	{
        super(1);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
	public ParseResult<String> invoke(TextToken token) 
	{
        Intrinsics.checkNotNullParameter(token, "$receiver");
        // Uses mask 115 where FieldParser uses 114, and unlike FieldParser never turns empty text
        // into null.
        QrBillParser.validateToken$default(token, false, null, this.minLength, this.maxLength, null, null, null, 115);
        return new ParseResult(token.text, EmptyList.INSTANCE);
    }
	
}
