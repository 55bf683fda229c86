package app.payment.model;

public final class SecondLineChecker extends l.n.b.l_2 implements l.n.a.l_2<String, QualaLin> {

    public final String firstCodeLine;

    // Two code lines of equal length that differ are treated as invalid data.
    public QualaLin e(String codeLine2) {
        l.n.b.k_2.d(codeLine2, "codeLine2");
        // "123" vs "124" gives InvalidSlip. Identical lines, or lines of different length like
        // "123" vs "1234", give a red slip. "^ true" negates.
        return firstCodeLine.length() == codeLine2.length()
                && (l.n.b.k_2.a(this.firstCodeLine, codeLine2) ^ true)
                ? new InvalidSlip(ParseError.INVALID_DATA)
                : new RedQualaLinData(this.firstCodeLine, codeLine2);
    }

    public SecondLineChecker(String firstCodeLine) {
        super(1);
        this.firstCodeLine = firstCodeLine;
    }
}
