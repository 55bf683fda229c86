package app.scan.parser;

/**
 * Null becomes "", so later steps never see null.
 */
public final class NullToEmpty extends l.n.b.l_2 implements l.n.a.l_2<String, String> {
    public static final NullToEmpty INSTANCE = new NullToEmpty();

    public NullToEmpty() {
        super(1);
    }

    @Override
    public String e(String str) {
        return str != null ? str : "";
    }
}
