package app.scan.parser;

import app.payment.model.CodeParser;

import java.util.List;

/**
 * True only when the checksum of the list from splitCode equals the number that comes with it.
 */
public final class ChecksumValidator extends l.n.b.l_2 implements l.n.a.l_2<String, Boolean> {
    public static final ChecksumValidator INSTANCE = new ChecksumValidator();

    public ChecksumValidator() {
        super(1);
    }

    @Override
    public Boolean e(String value) {
        l.n.b.k_2.d(value, "value");
        l.c_2 splitCode = CodeParser.splitCode(value);
        List<Integer> component1 = (List) splitCode.e;
        int component2 = ((Number) splitCode.f).intValue();
        return CodeParser.checksum(component1) == component2;
    }
}
