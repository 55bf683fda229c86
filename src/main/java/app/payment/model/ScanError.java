/*
 * Scan result for a failed scan that keeps the active SlipType and a Throwable. getScannerMode
 * returns this class's own copy of the mode, and equality, hashing and toString use both fields.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Failure result holding the mode and a Throwable. Both arguments go through checkNotNullParameter before they are
 * stored.
 */
public final class ScanError extends ScanResult {

    public final SlipType scannerMode;

    public final Throwable throwable;

    public ScanError(SlipType scannerMode, Throwable throwable) {
        super(scannerMode, null);
        Intrinsics.checkNotNullParameter(scannerMode, "scannerMode");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.scannerMode = scannerMode;
        this.throwable = throwable;
    }

    @Override
    public SlipType getScannerMode() {
        return this.scannerMode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScanError) {
                ScanError scanError = (ScanError) other;
                if (Intrinsics.areEqual(this.getScannerMode(), scanError.getScannerMode())
                        && Intrinsics.areEqual(this.throwable, scanError.throwable)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        SlipType scannerMode = this.getScannerMode();
        int modeHash = (scannerMode != null ? scannerMode.hashCode() : 0) * 31;
        Throwable throwable = this.throwable;
        // Result is modeHash * 31 + throwableHash, in the order equals checks them.
        return modeHash + (throwable != null ? throwable.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("Error(scannerMode=").append(this.getScannerMode()).append(", throwable=").append(this.throwable).append(")").toString();
    }
}
