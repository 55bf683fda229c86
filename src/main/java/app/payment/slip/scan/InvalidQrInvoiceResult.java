/*
 * The choice returned to the caller when the invalid-invoice screen finishes.
 */
package app.payment.slip.scan;

public enum InvalidQrInvoiceResult {
    RETRY,
    ABORT
}
