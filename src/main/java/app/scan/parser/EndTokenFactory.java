package app.scan.parser;

/**
 * Factory that readPrefixed uses for the EPD line.
 */
public final class EndTokenFactory extends l.n.b.j_2 implements l.n.a.l_2<Integer, EndToken> {
    public static final EndTokenFactory INSTANCE = new EndTokenFactory();

    public EndTokenFactory() {
        super(1, EndToken.class, "<init>", "<init>(I)V", 0);
    }

    @Override
    public EndToken e(Integer position) {
        return new EndToken(position.intValue());
    }
}
