/*
 * Parser exception that EmptyInvoiceException and TrailingGarbageException extend; a null message
 * throws after the superclass call.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

public class InvoiceException extends ParserException {
    public InvoiceException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
