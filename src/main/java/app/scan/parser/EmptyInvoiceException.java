/*
 * Invoice exception with a fixed message reporting that the invoice data is empty.
 */
package app.scan.parser;

public final class EmptyInvoiceException extends InvoiceException {
    public EmptyInvoiceException() {
        super("invoice data cannot be empty");
    }
}
