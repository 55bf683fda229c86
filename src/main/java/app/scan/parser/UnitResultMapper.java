package app.scan.parser;

/**
 * An EndToken has no payload, so it maps to l.i_2.a with no errors.
 */
public final class UnitResultMapper extends l.n.b.l_2 implements l.n.a.l_2<EndToken, ParseResult<l.i_2>> {
    public static final UnitResultMapper INSTANCE = new UnitResultMapper();

    public UnitResultMapper() {
        super(1);
    }

    @Override
    public ParseResult<l.i_2> e(EndToken token) {
        l.n.b.k_2.d(token, "$receiver");
        l.i_2 unit = l.i_2.a;
        return new ParseResult(unit, l.j.k_2.e);
    }
}
