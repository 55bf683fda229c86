package app.scan.parser;

public final class TextParser extends l.n.b.l_2 implements l.n.a.l_2<TextToken, ParseResult<String>> 
{
    public final int line;
    public final int column;

    public TextParser(int line, int column) 
	{
        super(1);
        this.line = line;
        this.column = column;
    }

    /**
     * Unlike FieldParser, empty text stays "" here rather than becoming null.
     */
    @Override
	public ParseResult<String> e(TextToken token) 
	{
        l.n.b.k_2.d(token, "$receiver");
        QrBillParser.validateToken(token, false, null, this.line, this.column, null, null, null, 115);
        return new ParseResult(token.text, l.j.k_2.e);
    }
	
}
