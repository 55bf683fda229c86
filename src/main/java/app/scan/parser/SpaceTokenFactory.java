package app.scan.parser;

/**
 * Factory that readPrefixed uses for the SPC line at field 1.
 */
public final class SpaceTokenFactory extends l.n.b.j_2 implements l.n.a.l_2<Integer, SpaceToken> {
    public static final SpaceTokenFactory INSTANCE = new SpaceTokenFactory();

    public SpaceTokenFactory() {
        super(1, SpaceToken.class, "<init>", "<init>(I)V", 0);
    }

    @Override
    public SpaceToken e(Integer position) {
        return new SpaceToken(position.intValue());
    }
}
