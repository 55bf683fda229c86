package app.scan.parser;

import app.payment.model.Address;
import app.payment.model.Payer;

/**
 * Shared stateless instance that wraps an Address in a Payer.
 */
public final class AddressMapper extends l.n.b.j_2 implements l.n.a.l_2<Address, Payer> {
    public static final AddressMapper INSTANCE = new AddressMapper();

    public AddressMapper() {
        super(1, Payer.class, "<init>", "<init>(Lcom/example/rch/scanner/lib/api/model/Address;)V", 0);
    }

    @Override
    public Payer e(Address address) {
        return new Payer(address);
    }
}
