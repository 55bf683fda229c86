/*
 * Payee of an invoice: an IBAN string plus an Address of either subtype, both required by the
 * constructor and both used by equals, hashCode and toString.
 */
package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Beneficiary implements Serializable {
    public final String iban;

    public final Address address;

    public Beneficiary(String iban, Address address) {
        Intrinsics.checkNotNullParameter(iban, "iban");
        Intrinsics.checkNotNullParameter(address, "address");
        this.iban = iban;
        this.address = address;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Beneficiary) {
                Beneficiary beneficiary = (Beneficiary) other;
                // Address comparison goes to the subtype's equals, so a StructuredAddress never
                // equals an UnstructuredAddress, even one with the same name.
                if (Intrinsics.areEqual(this.iban, beneficiary.iban) && Intrinsics.areEqual(this.address, beneficiary.address)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.iban;
        // Result is ibanHash * 31 + addressHash, following the field order of equals.
        int ibanHash = (str != null ? str.hashCode() : 0) * 31;
        Address address = this.address;
        return ibanHash + (address != null ? address.hashCode() : 0);
    }


    public String toString() {
        return StringHelper.newBuilderWith("Beneficiary(iban=").append(this.iban).append(", address=").append(this.address).append(")").toString();
    }
}
