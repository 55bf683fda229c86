package app.scan.parser;

/**
 * True for a result with no value and no errors. Such alternative-scheme results are dropped.
 */
public final class EmptyResultPredicate extends l.n.b.l_2 implements l.n.a.l_2<ParseResult<String>, Boolean> {
    public static final EmptyResultPredicate INSTANCE = new EmptyResultPredicate();

    public EmptyResultPredicate() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        ParseResult parseResult = (ParseResult) obj;
        l.n.b.k_2.d(parseResult, "it");
        return Boolean.valueOf(parseResult.value == null && parseResult.errors.isEmpty());
    }
}
