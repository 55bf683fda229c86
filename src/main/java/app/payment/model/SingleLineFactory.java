package app.payment.model;

public final class SingleLineFactory extends l.n.b.l_2 implements l.n.a.l_2<String, QualaLin> {

    public static final SingleLineFactory INSTANCE = new SingleLineFactory();

    public SingleLineFactory() {
        super(1);
    }

    public QualaLin e(String it) {
        l.n.b.k_2.d(it, "it");
        // Builds a red slip from one line, with null for the second line.
        return new RedQualaLinData(it, null);
    }

}
