package app.scan.parser;

/**
 * Applies the "AltPmtInf" level to a scheme result, then maps its value through NullToEmpty.
 */
public final class AltPmtInfExtractor extends l.n.b.l_2 implements l.n.a.l_2<ParseResult<String>, ParseResult<String>> {
    public static final AltPmtInfExtractor INSTANCE = new AltPmtInfExtractor();

    public AltPmtInfExtractor() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        ParseResult parseResult = (ParseResult) obj;
        l.n.b.k_2.d(parseResult, "r");
        return parseResult.withLevel("AltPmtInf").map(NullToEmpty.INSTANCE);
    }
}
