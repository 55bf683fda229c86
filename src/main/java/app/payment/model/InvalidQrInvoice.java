/*
 * Scan result that keeps the ParseResult produced for an Invoice together with the raw scanned
 * text. It does not override getScannerMode, so it always reports the QR_INVOICE mode fixed in the
 * base constructor.
 */
package app.payment.model;

import app.scan.parser.ParseResult;
import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class InvalidQrInvoice extends ScanResult {
    public final ParseResult<Invoice> data;

    public final String rawText;

    public InvalidQrInvoice(ParseResult<Invoice> data, String rawText) {
        super(SlipType.QR_INVOICE, null);
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(rawText, "rawText");
        this.data = data;
        this.rawText = rawText;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof InvalidQrInvoice) {
                InvalidQrInvoice qrInvoice = (InvalidQrInvoice) other;
                // The mode is not compared because every instance has QR_INVOICE; two results are
                // equal when both the parse result and the raw text match.
                if (Intrinsics.areEqual(this.data, qrInvoice.data) && Intrinsics.areEqual(this.rawText, qrInvoice.rawText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }


    public int hashCode() {
        ParseResult<Invoice> parseResult = this.data;
        int resultHash = (parseResult != null ? parseResult.hashCode() : 0) * 31;
        String str = this.rawText;
        return resultHash + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("InvalidQrInvoice(data=")
                .append(this.data)
                .append(", rawText=")
                .append(this.rawText)
                .append(")")
                .toString();
    }


}
