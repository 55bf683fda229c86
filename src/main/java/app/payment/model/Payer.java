package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Payer implements Serializable {
    public final Address address;

    /**
     * address is not passed to checkNotNullParameter and may be null; hashCode then returns 0. Equality depends
     * only on the address.
     */
    public Payer(Address address) {
        this.address = address;
    }

    public boolean equals(Object other) {
        return this == other ||
                other instanceof Payer && Intrinsics.areEqual(this.address, ((Payer) other).address);
    }

    public int hashCode() {
        Address address = this.address;
        return address != null ? address.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Payer(address=").append(this.address).append(")").toString();
    }
}
