/*
 * Scanner modes: code-line slips or QR invoices.
 */
package app.payment.model;

public enum SlipType {
    CODE_LINE,
    QR_INVOICE
}
