/*
 * Function that compares a second code line with the stored first line and returns either an
 * InvalidSlip or a RedQualaLinData holding both lines.
 */
package app.payment.model;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecondLineChecker extends Lambda<QualaLin> implements Function1<String, QualaLin> {

    public final String firstCodeLine;

    // Two code lines of equal length that differ are treated as invalid data.
    public QualaLin invoke(String codeLine2) {
        Intrinsics.checkNotNullParameter(codeLine2, "codeLine2");
        // Examples: "12" and "13" give InvalidSlip(INVALID_DATA); "12" and "123", or "12" and
        // "12", give RedQualaLinData("12", second line).
        return firstCodeLine.length() == codeLine2.length()
                && (Intrinsics.areEqual(this.firstCodeLine, codeLine2) ^ true)
                ? new InvalidSlip(ParseError.INVALID_DATA)
                : new RedQualaLinData(this.firstCodeLine, codeLine2);
    }

    public SecondLineChecker(String firstCodeLine) {
        super(1);
        this.firstCodeLine = firstCodeLine;
    }
}
