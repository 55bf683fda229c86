/*
 * Holds a reference value with its ReferenceType as a Serializable value that compares, hashes and
 * prints by both fields.
 */
package app.payment.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * A reference with its type and value
 *
 * @property type the ReferenceType
 * @property value the value as a string
 */
public final class Reference implements Serializable {

    @NonNull public final ReferenceType type;

    @NonNull public final String value;

    public Reference(@NonNull ReferenceType type, @NonNull String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Reference) {
                Reference other = (Reference) o;
                // Both the type and the string value must match; the same digits under another
                // type are not equal.
                if ((type == null ? other.type == null : type.equals(other.type))
                        && (value == null ? other.value == null : value.equals(other.value))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * hash(type) + hash(value), with 0 for a null field, which keeps it
        // consistent with equals.
        int result = (type != null ? type.hashCode() : 0) * 31;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Reference(type=" + type + ", value=" + value + ")";
    }
}
