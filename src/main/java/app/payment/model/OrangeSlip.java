package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Slip read from a single code line. Equality and hashCode depend on codeLine alone, and toString
 * prints "OrangeQualaLinData".
 */
public final class OrangeSlip extends QualaLin {

    public final String codeLine;

    public OrangeSlip(String codeLine) {
        super(null);
        Intrinsics.checkNotNullParameter(codeLine, "codeLine");
        this.codeLine = codeLine;
    }

    public boolean equals(Object other) {
        return this == other ||
                (other instanceof OrangeSlip && Intrinsics.areEqual(this.codeLine, ((OrangeSlip) other).codeLine));
    }

    public int hashCode() {
        String str = this.codeLine;
        return str != null ? str.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("OrangeQualaLinData(codeLine=").append(this.codeLine).append(")").toString();
    }
}
