package app.payment.model;

import java.io.Serializable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of OrangeSlip, InvalidSlip and RedQualaLinData; it holds no state.
 */
public abstract class QualaLin implements Serializable {

    // The marker argument is unused; it only selects this constructor.
    public QualaLin(DefaultConstructorMarker marker) {
    }

    public QualaLin() {
    }
}
