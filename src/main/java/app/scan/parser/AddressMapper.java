/*
 * Adapts the Payer constructor that takes an Address into a one-argument function, so callers can
 * map an Address to a Payer through the shared INSTANCE.
 */
package app.scan.parser;

import app.payment.model.Address;
import app.payment.model.Payer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AddressMapper extends FunctionReferenceImpl implements Function1 {
    public static final AddressMapper INSTANCE = new AddressMapper();

    public AddressMapper() {
        super(1, Payer.class, "<init>", "<init>(Lcom/example/rch/scanner/lib/api/model/Address;)V", 0);
    }

    @Override
    public Payer invoke(Object address) {
        // The argument must be an Address; any other type fails this cast with a
        // ClassCastException.
        return new Payer((Address) address);
    }
}
