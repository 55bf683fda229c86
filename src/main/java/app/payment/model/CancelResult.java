/*
 * Scan result for a cancelled scan that carries only the SlipType; the mode is passed to the base
 * class and also kept in this class's own field, which getScannerMode returns.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class CancelResult extends ScanResult {
    public final SlipType scannerMode;

    public CancelResult(SlipType scannerMode) {
        super(scannerMode, null);
        Intrinsics.checkNotNullParameter(scannerMode, "scannerMode");
        this.scannerMode = scannerMode;
    }

    @Override
    public SlipType getScannerMode() {
        return this.scannerMode;
    }

    public boolean equals(Object other) {
        // Two cancel results are equal whenever their modes match, so every cancel for a given
        // mode is interchangeable.
        return this == other ||
                (other instanceof CancelResult && Intrinsics.areEqual(this.getScannerMode(), ((CancelResult) other).getScannerMode()));
    }

    public int hashCode() {
        SlipType scannerMode = this.getScannerMode();
        return scannerMode != null ? scannerMode.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Cancel(scannerMode=").append(this.getScannerMode()).append(")").toString();
    }
}
