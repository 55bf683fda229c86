/*
 * A String predicate that splits a code into a digit list and a check digit with
 * CodeParser.splitCode, and accepts it only when CodeParser.checksum of the digits equals that
 * check digit.
 */
package app.scan.parser;

import app.payment.model.CodeParser;

import java.util.List;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChecksumValidator extends Lambda<Boolean> implements Function1<String, Boolean> {
    public static final ChecksumValidator INSTANCE = new ChecksumValidator();

    public ChecksumValidator() {
        super(1);
    }

    @Override
    public Boolean invoke(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Pair splitCode = CodeParser.splitCode(value);
        List<Integer> digits = (List) splitCode.getFirst();
        // The check digit comes back boxed and is unboxed through Number; a mismatch returns false
        // rather than throwing.
        int checkDigit = ((Number) splitCode.getSecond()).intValue();
        return CodeParser.checksum(digits) == checkDigit;
    }
}
