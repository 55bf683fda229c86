package app.payment.model;

public final class ParsedLineMapper extends l.n.b.l_2 implements l.n.a.l_2<String, QualaLin> {

    public final l.s.c_2 deferredLine;

    public QualaLin e(String codeLine1) {
        l.n.b.k_2.d(codeLine1, "codeLine1");
        // codeLine1 becomes the checker's first line. The value from deferredLine is read on every
        // call.
        return CodeParser.parse((String) this.deferredLine.getValue(), new SecondLineChecker(codeLine1));
    }

    public ParsedLineMapper(l.s.c_2 deferredLine) {
        super(1);
        this.deferredLine = deferredLine;
    }
}
