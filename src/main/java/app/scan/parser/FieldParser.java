package app.scan.parser;

public final class FieldParser extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<String>> 
{
    public final int line;
    public final int column;

    public FieldParser(int line, int column) 
	{
        super(1);
        this.line = line;
        this.column = column;
    }

    /**
     * Empty text gives a null value, not "". TextParser keeps "" instead.
     */
    @Override
    public ParseResult<String> e(TextToken token)
    {
        l.n.b.k_2.d(token, "$receiver");
        // The flag value passed here differs from TextParser's.
        QrBillParser.validateToken(token, false, null, this.line, this.column, null, null, null, 114);
        return token.text.length() == 0 ? new ParseResult(null, l.j.k_2.e) : new ParseResult(token.text, l.j.k_2.e);
    }
}
