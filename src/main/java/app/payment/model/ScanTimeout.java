/*
 * Scan result for a timed-out scan that carries only the SlipType; equality, hashing and toString
 * use the mode alone, and toString prints "Timeout".
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ScanTimeout extends ScanResult {

    /**
     * Holds the same mode as the base field; getScannerMode returns this field.
     */
    public final SlipType scannerMode;

    public ScanTimeout(SlipType scannerMode) {
        super(scannerMode, null);
        Intrinsics.checkNotNullParameter(scannerMode, "scannerMode");
        this.scannerMode = scannerMode;
    }

    @Override
    public SlipType getScannerMode() {
        return this.scannerMode;
    }

    public boolean equals(Object other) {
        // All timeouts for the same mode are equal.
        return this == other ||
                (other instanceof ScanTimeout)
                        && Intrinsics.areEqual(this.getScannerMode(), ((ScanTimeout) other).getScannerMode());
    }

    public int hashCode() {
        SlipType scannerMode = this.getScannerMode();
        return scannerMode != null ? scannerMode.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Timeout(scannerMode=").append(this.getScannerMode()).append(")").toString();
    }
}
