/*
 * Immutable invoice header holding a type string, a version string and an integer coding,
 * compared, hashed and printed field by field.
 */
package app.payment.model;

import app.util.StringHelper;
import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class Header implements Serializable {
    public final String type;

    public final String version;

    /**
     * Compared as a plain int in equals and added unchanged to the hash.
     */
    public final int coding;

    /**
     * type and version go through checkNotNullParameter. coding is stored without any range check.
     */
    public Header(String type, String version, int coding) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(version, "version");
        this.type = type;
        this.version = version;
        this.coding = coding;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Header) {
                Header header = (Header) other;
                if (Intrinsics.areEqual(this.type, header.type) && Intrinsics.areEqual(this.version, header.version) && this.coding == header.coding) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String type = this.type;
        int typeHash = (type != null ? type.hashCode() : 0) * 31;
        String version = this.version;
        int versionHash = (typeHash + (version != null ? version.hashCode() : 0)) * 31;
        // Hash is (typeHash * 31 + versionHash) * 31 + coding, and int overflow wraps; changing
        // only coding from 1 to 2 raises the hash by exactly 1.
        return versionHash + this.coding;
    }

    public String toString() {
        return StringHelper.newBuilderWith("Header(type=").append(this.type).append(", version=").append(this.version).append(", coding=").append(this.coding).append(")").toString();
    }
}
