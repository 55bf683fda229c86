/*
 * Immutable record of a decoded invoice that bundles a Header, Beneficiary, Amount, Payer,
 * Reference, two optional texts and a list of alternative scheme strings. equals and hashCode
 * delegate to each part's own equals and hashCode, so two invoices match only when every part
 * matches. toString joins the nested toString outputs into one data-class-style line.
 */
package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Invoice implements Serializable {

    public final Header header;

    public final Beneficiary beneficiary;

    public final Amount amount;

    public final Payer payer;

    public final Reference reference;

    /**
     * Nullable; a null message equals only another null message and adds 0 to the hash.
     */
    public final String message;

    public final String bookingInformation;

    /**
     * Compared with List.equals, so the same strings in a different order make two invoices
     * unequal; the constructor stores the list reference as passed.
     */
    public final List<String> altSchemes;

    /**
     * message and bookingInformation may be null. All other arguments go through checkNotNullParameter. payer
     * itself is required, but its address may still be null.
     */
    public Invoice(Header header, Beneficiary beneficiary, Amount amount, Payer payer, Reference reference, String message, String bookingInformation, List<String> altSchemes) {
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(beneficiary, "beneficiary");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Intrinsics.checkNotNullParameter(payer, "payer");
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(altSchemes, "altSchemes");
        this.header = header;
        this.beneficiary = beneficiary;
        this.amount = amount;
        this.payer = payer;
        this.reference = reference;
        this.message = message;
        this.bookingInformation = bookingInformation;
        this.altSchemes = altSchemes;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Invoice) {
                Invoice invoice = (Invoice) other;
                // Fields are checked in declaration order and the first mismatch ends the check;
                // an Amount whose BigDecimal differs only in scale already makes two invoices
                // unequal.
                if (Intrinsics.areEqual(this.header, invoice.header)
                        && Intrinsics.areEqual(this.beneficiary, invoice.beneficiary)
                        && Intrinsics.areEqual(this.amount, invoice.amount)
                        && Intrinsics.areEqual(this.payer, invoice.payer)
                        && Intrinsics.areEqual(this.reference, invoice.reference)
                        && Intrinsics.areEqual(this.message, invoice.message)
                        && Intrinsics.areEqual(this.bookingInformation, invoice.bookingInformation)
                        && Intrinsics.areEqual(this.altSchemes, invoice.altSchemes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        Header header = this.header;
        // A fold with multiplier 31 over the eight fields, in the same order as equals: each step
        // is (previous + fieldHash) * 31, the last field, altSchemes, is added without a final
        // multiply, and null fields add 0.
        int headerHash = (header != null ? header.hashCode() : 0) * 31;
        Beneficiary beneficiary = this.beneficiary;
        int beneficiaryHash = ((headerHash + (beneficiary != null ? beneficiary.hashCode() : 0)) * 31);
        Amount amount = this.amount;
        int amountHash = ((beneficiaryHash + (amount != null ? amount.hashCode() : 0)) * 31);
        Payer payer = this.payer;
        int payerHash = ((amountHash + (payer != null ? payer.hashCode() : 0)) * 31);
        Reference reference = this.reference;
        int referenceHash = ((payerHash + (reference != null ? reference.hashCode() : 0)) * 31);
        String str = this.message;
        int messageHash = ((referenceHash + (str != null ? str.hashCode() : 0)) * 31);
        str = this.bookingInformation;
        int bookingHash = ((messageHash + (str != null ? str.hashCode() : 0)) * 31);
        List<String> list = this.altSchemes;
        // Swapping the values of message and bookingInformation usually changes the hash, because
        // each sits at a different power of 31.
        return bookingHash + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("Invoice(header=")
                .append(this.header)
                .append(", beneficiary=")
                .append(this.beneficiary)
                .append(", amount=")
                .append(this.amount)
                .append(", payer=")
                .append(this.payer)
                .append(", reference=")
                .append(this.reference)
                .append(", message=")
                .append(this.message)
                .append(", bookingInformation=")
                .append(this.bookingInformation)
                .append(", altSchemes=")
                .append(this.altSchemes)
                .append(")").toString();
    }
}
