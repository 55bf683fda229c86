/*
 * Holds the two code lines read from a red slip as a QualaLin subtype. Equality, hashing and text
 * form use only these two lines; the parent gets null and takes no part in them.
 */
package app.payment.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Red payment slip data
 *
 * @property codeLine1 the entire first line of code
 * @property codeLine2 the entire second line of code (nullable)
 */
public final class RedQualaLinData extends QualaLin {

    @NonNull public final String codeLine1;

    @Nullable public final String codeLine2;

    public RedQualaLinData(@NonNull String codeLine1, @Nullable String codeLine2) {
        // The parent is always built with null here, so parent state cannot tell two instances
        // apart.
        super(null);
        this.codeLine1 = codeLine1;
        this.codeLine2 = codeLine2;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RedQualaLinData) {
                RedQualaLinData other = (RedQualaLinData) o;
                // codeLine2 may be null, so two slips with only a first line are equal when their
                // first lines match.
                if ((codeLine1 == null ? other.codeLine1 == null : codeLine1.equals(other.codeLine1))
                        && (codeLine2 == null ? other.codeLine2 == null : codeLine2.equals(other.codeLine2))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is 31 * hash(codeLine1) + hash(codeLine2); with no second line this reduces to 31 *
        // codeLine1.hashCode().
        int result = (codeLine1 != null ? codeLine1.hashCode() : 0) * 31;
        return result + (codeLine2 != null ? codeLine2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RedQualaLinData(codeLine1=" + codeLine1 + ", codeLine2=" + codeLine2 + ")";
    }
}
