package app.scan.parser;

/**
 * Accepts any string, for fields without a content check.
 */
public final class AlwaysValid extends l.n.b.l_2 implements l.n.a.l_2<String, Boolean> {
    public static final AlwaysValid INSTANCE = new AlwaysValid();

    public AlwaysValid() {
        super(1);
    }

    @Override
    public Boolean e(String it) {
        l.n.b.k_2.d(it, "it");
        return true;
    }
}
