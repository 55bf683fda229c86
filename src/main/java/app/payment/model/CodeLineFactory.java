package app.payment.model;

public final class CodeLineFactory extends l.n.b.j_2 implements l.n.a.l_2<String, OrangeSlip> {
    public static final CodeLineFactory INSTANCE = new CodeLineFactory();

    @Override
    public OrangeSlip e(String p1) {
        l.n.b.k_2.d(p1, "p1");
        return new OrangeSlip(p1);
    }

    public CodeLineFactory() {
        // The arguments describe the OrangeSlip(String) constructor: arity 1 and its JVM
        // descriptor.
        super(1, OrangeSlip.class, "<init>", "<init>(Ljava/lang/String;)V", 0);
    }
}
