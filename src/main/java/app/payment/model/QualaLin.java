package app.payment.model;

import java.io.Serializable;

/**
 * Base of OrangeSlip, InvalidSlip and RedQualaLinData; it holds no state.
 */
public abstract class QualaLin implements Serializable {

    // The marker argument is unused; it only selects this constructor.
    public QualaLin(l.n.b.g_2 marker) {
    }

    public QualaLin() {
    }
}
