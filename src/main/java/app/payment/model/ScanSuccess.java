/*
 * Scan result for a completed scan, pairing the active SlipType with an Either that is folded with
 * the two-step Either.map; getScannerMode returns this class's own copy of the mode.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * A finished scan. The Left of data holds a QualaLin and the Right holds QrInvoiceData.
 * toString prints "Success", not the class name.
 */
public final class ScanSuccess extends ScanResult {
    /**
     * Holds the same value as the base field; both are set from the constructor argument.
     */
    public final SlipType scannerMode;

    public final Either<QualaLin, QrInvoiceData> data;

    public ScanSuccess(SlipType scannerMode, Either<QualaLin, QrInvoiceData> data) {
        super(scannerMode, null);
        Intrinsics.checkNotNullParameter(scannerMode, "scannerMode");
        Intrinsics.checkNotNullParameter(data, "data");
        this.scannerMode = scannerMode;
        this.data = data;
    }

    @Override
    public SlipType getScannerMode() {
        return this.scannerMode;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScanSuccess) {
                ScanSuccess success = (ScanSuccess) other;

                // Either equality goes to Left or Right equals, so a Left never equals a Right
                // even if their values are equal.
                if (Intrinsics.areEqual(this.getScannerMode(), success.getScannerMode()) && Intrinsics.areEqual(this.data, success.data)) {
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
        Either<QualaLin, QrInvoiceData> data = this.data;
        // Result is modeHash * 31 + dataHash, where dataHash is the held value's hash, or 0 when
        // that value is null.
        return modeHash + (data != null ? data.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("Success(scannerMode=")
                .append(this.getScannerMode())
                .append(", data=")
                .append(this.data)
                .append(")")
                .toString();
    }
}
