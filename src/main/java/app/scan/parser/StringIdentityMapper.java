package app.scan.parser;

/**
 * Returns the very same string it gets, not a copy.
 */
public final class StringIdentityMapper extends l.n.b.l_2 implements l.n.a.l_2<String, String> {

    public static final StringIdentityMapper INSTANCE = new StringIdentityMapper();

    public StringIdentityMapper() {
        super(1);
    }

    @Override
    public Object e(Object obj) {
        String str = (String) obj;
        l.n.b.k_2.d(str, "it");
        return str;
    }
}
