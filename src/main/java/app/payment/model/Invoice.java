package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import java.util.List;

/**
 * Parsed invoice content; every field is final, and equality and hashCode cover all eight fields.
 */
public final class Invoice implements Serializable {

    public final Header header;

    public final Beneficiary beneficiary;

    public final Amount amount;

    public final Payer payer;

    public final Reference reference;

    public final String message;

    public final String bookingInformation;

    public final List<String> altSchemes;

    /**
     * message and bookingInformation may be null. All other arguments go through k_2.d. payer
     * itself is required, but its address may still be null.
     */
    public Invoice(Header header, Beneficiary beneficiary, Amount amount, Payer payer, Reference reference, String message, String bookingInformation, List<String> altSchemes) {
        l.n.b.k_2.d(header, "header");
        l.n.b.k_2.d(beneficiary, "beneficiary");
        l.n.b.k_2.d(amount, "amount");
        l.n.b.k_2.d(payer, "payer");
        l.n.b.k_2.d(reference, "reference");
        l.n.b.k_2.d(altSchemes, "altSchemes");
        this.header = header;
        this.beneficiary = beneficiary;
        this.amount = amount;
        this.payer = payer;
        this.reference = reference;
        this.message = message;
        this.bookingInformation = bookingInformation;
        // The list is stored as passed, not copied. Later changes by the caller alter equals and
        // hashCode, and serialization needs a serializable List.
        this.altSchemes = altSchemes;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Invoice) {
                Invoice invoice = (Invoice) other;
                if (l.n.b.k_2.a(this.header, invoice.header)
                        && l.n.b.k_2.a(this.beneficiary, invoice.beneficiary)
                        && l.n.b.k_2.a(this.amount, invoice.amount)
                        && l.n.b.k_2.a(this.payer, invoice.payer)
                        && l.n.b.k_2.a(this.reference, invoice.reference)
                        && l.n.b.k_2.a(this.message, invoice.message)
                        && l.n.b.k_2.a(this.bookingInformation, invoice.bookingInformation)
                        && l.n.b.k_2.a(this.altSchemes, invoice.altSchemes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Eight fields are folded with factor 31 in declaration order. A null message or
     * bookingInformation adds 0, and reordering the fields changes every hash.
     */
    public int hashCode() {
        Header header = this.header;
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
