/*
 * Shared idle result whose base mode is fixed at QR_INVOICE.
 */
package app.payment.model;

public final class ScanIdle extends ScanResult {
    public static final ScanIdle INSTANCE = new ScanIdle();

    public ScanIdle() {
        super(SlipType.QR_INVOICE, null);
    }
}
