/*
 * A ScannerBase subtype carrying a non-null scan code. Equality, hashCode and toString depend on
 * the scan code alone, so two instances with the same code compare equal.
 */
package app.scanner;

import kotlin.jvm.internal.Intrinsics;

public final class LaunchScanner extends ScannerBase {
    public final String scanCode;

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LaunchScanner) {
                LaunchScanner launchScanner = (LaunchScanner) o;

                if (Intrinsics.areEqual(this.scanCode, launchScanner.scanCode))
                    return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (this.scanCode != null ? this.scanCode.hashCode() : 0);
    }

    public String toString() {
        StringBuilder buf = new StringBuilder("LaunchScanner(scanCode=");
        buf.append(this.scanCode);
        buf.append(")");
        return buf.toString();
    }

    public LaunchScanner(String scanCode) {
        // ScannerBase is given null, and the null check on scanCode runs only after that super
        // call.
        super(null);
        Intrinsics.checkParameterIsNotNull(scanCode, "scanCode");
        this.scanCode = scanCode;
    }
}
