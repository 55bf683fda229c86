/*
 * Address made of a name, two free-text lines and a country, where only line1 may be null; it is
 * compared, hashed and printed over all four fields in declaration order.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class UnstructuredAddress extends Address {

    public final String name;

    /**
     * Optional; a null line1 equals only another null and hashes as 0.
     */
    public final String line1;

    public final String line2;

    public final String country;

    /**
     * Satisfies Address.getName with the required name field.
     */
    public String getName() {
        return this.name;
    }

    /**
     * line1 may be null. name, line2 and country go through checkNotNullParameter.
     */
    public UnstructuredAddress(String name, String line1, String line2, String country) {
        super(null);
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(line2, "line2");
        Intrinsics.checkNotNullParameter(country, "country");
        this.name = name;
        this.line1 = line1;
        this.line2 = line2;
        this.country = country;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UnstructuredAddress) {
                UnstructuredAddress address = (UnstructuredAddress) other;
                // The instanceof check limits equality to UnstructuredAddress, so a
                // StructuredAddress with the same name and country never matches.
                if (Intrinsics.areEqual(this.name, address.name)
                        && Intrinsics.areEqual(this.line1, address.line1)
                        && Intrinsics.areEqual(this.line2, address.line2)
                        && Intrinsics.areEqual(this.country, address.country)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        // Hash is ((name*31 + line1)*31 + line2)*31 + country with wrapping int arithmetic; when
        // line1 is null its term is 0, so the result is name*29791 + line2*31 + country.
        int nameHash = (str != null ? str.hashCode() : 0) * 31;
        str = this.line1;
        int line1Hash = (nameHash + (str != null ? str.hashCode() : 0)) * 31;
        str = this.line2;
        int line2Hash = (line1Hash + (str != null ? str.hashCode() : 0)) * 31;
        str = this.country;
        return line2Hash + (str != null ? str.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("UnstructuredAddress(name=")
                .append(this.name)
                .append(", line1=")
                .append(this.line1)
                .append(", line2=")
                .append(this.line2)
                .append(", country=")
                .append(this.country)
                .append(")")
                .toString();
    }
}
