package app.payment.model;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the two address forms; each subclass returns its own name field from getName.
 */
public abstract class Address implements Serializable {

    // The marker argument is unused; it only selects this constructor.
    public Address(DefaultConstructorMarker marker) {
    }

    public Address() {
    }

    public abstract String getName();
}
