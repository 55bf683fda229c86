/*
 * Two public int constants with fixed values, referenced by name.
 */
package app.scanner.binding;

public final class ScannerIds {
    public final static int payment_slip = 2131623939;
    public final static int qr_invoice = 2131623940;
}
