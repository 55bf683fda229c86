package app.payment.model;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Most subclasses shadow scannerMode and override getScannerMode; the same argument fills both
 * fields, so either read agrees.
 */
public abstract class ScanResult implements Serializable {
    public final SlipType scannerMode;

    public SlipType getScannerMode() {
        return this.scannerMode;
    }

    // The marker argument is unused; it only selects this constructor.
    public ScanResult(SlipType scannerMode, DefaultConstructorMarker marker) {
        this.scannerMode = scannerMode;
    }
}
