/*
 * Address made of separate name, street, house number, postal code, town and country strings,
 * where street and house number are optional. equals, hashCode and toString cover all six fields
 * in declaration order, and getName exposes the name required by Address.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class StructuredAddress extends Address {
    
    public final String name;
    
    /**
     * Nullable, like houseNr; null equals only null and hashes as 0.
     */
    public final String street;
    
    public final String houseNr;
    
    public final String postalCode;
    
    public final String townName;
    
    public final String country;

    /**
     * Implements Address.getName, so code holding an Address can read the name without knowing the
     * subtype.
     */
    public String getName() {
        return this.name;
    }

    /**
     * street and houseNr may be null. name, postalCode, townName and country go through checkNotNullParameter.
     */
    public StructuredAddress(String name, String street, String houseNr, String postalCode, String townName, String country) {
        super(null);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(postalCode, "postalCode");
        Intrinsics.checkNotNullParameter(townName, "townName");
        Intrinsics.checkNotNullParameter(country, "country");
        this.name = name;
        this.street = street;
        this.houseNr = houseNr;
        this.postalCode = postalCode;
        this.townName = townName;
        this.country = country;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StructuredAddress) {
                StructuredAddress address = (StructuredAddress) other;
                // Fields are compared in declaration order; because of the instanceof check, an
                // UnstructuredAddress with the same name and country is still unequal.
                if (Intrinsics.areEqual(this.name, address.name)
                        && Intrinsics.areEqual(this.street, address.street)
                        && Intrinsics.areEqual(this.houseNr, address.houseNr)
                        && Intrinsics.areEqual(this.postalCode, address.postalCode)
                        && Intrinsics.areEqual(this.townName, address.townName)
                        && Intrinsics.areEqual(this.country, address.country)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.name;
        // Hash folds the six fields as ((((name*31 + street)*31 + houseNr)*31 + postalCode)*31 +
        // townName)*31 + country; int overflow wraps, and a null street or houseNr adds 0.
        int nameHash = (str != null ? str.hashCode() : 0) * 31;
        str = this.street;
        int streetHash = ((nameHash + (str != null ? str.hashCode() : 0)) * 31);
        str = this.houseNr;
        int houseHash = ((streetHash + (str != null ? str.hashCode() : 0)) * 31);
        str = this.postalCode;
        int postalHash = ((houseHash + (str != null ? str.hashCode() : 0)) * 31);
        str = this.townName;
        int townHash = ((postalHash + (str != null ? str.hashCode() : 0)) * 31);
        str = this.country;
        // Each field sits at a different power of 31, so swapping two field values, such as
        // postalCode and townName, usually changes the hash.
        return townHash + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("StructuredAddress(name=")
                .append(this.name)
                .append(", street=")
                .append(this.street)
                .append(", houseNr=")
                .append(this.houseNr)
                .append(", postalCode=")
                .append(this.postalCode)
                .append(", townName=")
                .append(this.townName)
                .append(", country=")
                .append(this.country)
                .append(")")
                .toString();
    }
}
