package app.scan.parser;

/**
 * Validator that accepts every string, whatever its content.
 */
public final class AlwaysTrueRule extends l.n.b.l_2 implements l.n.a.l_2<String, Boolean> {

    public static final AlwaysTrueRule INSTANCE = new AlwaysTrueRule();

    public AlwaysTrueRule() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        String str = (String) obj;
        l.n.b.k_2.d(str, "it");
        return Boolean.TRUE;
    }
}
