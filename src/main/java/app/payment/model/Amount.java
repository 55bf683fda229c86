/*
 * Immutable money value pairing a BigDecimal amount with a Currency, compared and hashed field by
 * field and printed in a data-class style via StringHelper.
 */
package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import java.math.BigDecimal;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only currency is passed to checkNotNullParameter, so value may be null; hashCode maps a null value to 0.
 */
public final class Amount implements Serializable {
    public final BigDecimal value;

    public final Currency currency;

    public Amount(BigDecimal value, Currency currency) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        this.value = value;
        this.currency = currency;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Amount) {
                Amount amount = (Amount) other;
                // areEqual falls back to BigDecimal.equals, which also compares scale, so 1.0 EUR
                // and 1.00 EUR are not equal; a null value equals only another null value.
                if (Intrinsics.areEqual(this.value, amount.value) && Intrinsics.areEqual(this.currency, amount.currency)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        BigDecimal value = this.value;
        // Combines as valueHash * 31 + currencyHash, in the same order as equals compares the
        // fields.
        int amountHash = (value != null ? value.hashCode() : 0) * 31;
        Currency currency = this.currency;
        return amountHash + (currency != null ? currency.hashCode() : 0);
    }

    public String toString() {
        return StringHelper.newBuilderWith("Amount(value=").append(this.value).append(", currency=").append(this.currency).append(")").toString();
    }
}
