/*
 * Immutable value carrying a map of collected data, a hash string and a forced flag, with
 * component accessors for destructuring plus equality, hashing and text form over all three
 * fields. The constructor rejects a null map or hash.
 */
package app.identity;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class CollectedData {
    public final Map<String, Object> data;
    public final String hash;
    public final boolean forced;

    public final Map<String, Object> component1() {
        return this.data;
    }

    public final String component2() {
        return this.hash;
    }

    public final boolean component3() {
        return this.forced;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollectedData) {
                CollectedData that = (CollectedData)other;
                // Map equality compares entries, so two instances built from different map objects
                // with the same contents are equal.
                if (Intrinsics.areEqual(this.data, that.data) && Intrinsics.areEqual(this.hash, that.hash) && this.forced == that.forced) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        Map dataMap = this.data;
        // Combines the fields as ((h(data) * 31) + h(hash)) * 31 + (forced ? 1 : 0); for example
        // an empty map (0), hash "a" (97) and forced true give 97 * 31 + 1 = 3008.
        int result = (dataMap != null ? dataMap.hashCode() : 0) * 31;
        String hashValue = this.hash;
        result = (result + (hashValue != null ? hashValue.hashCode() : 0)) * 31;
        return result + (this.forced ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CollectedData(data=" + this.data + ", hash=" + this.hash + ", forced=" + this.forced + ')';
    }

    public CollectedData(Map<String, ? extends Object> data, String hash, boolean forced) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(hash, "hash");
        // The cast keeps the caller's map reference instead of copying it.
        this.data = (Map)data;
        this.hash = hash;
        this.forced = forced;
    }
}
