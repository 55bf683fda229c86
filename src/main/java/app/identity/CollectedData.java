package app.identity;

import java.util.Map;

import l.n.b.k_2;

/**
 * Equality and hash cover data, hash and forced together.
 */
public final class CollectedData {
    public final Map<String, Object> data;
    public final String hash;
    public final boolean forced;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CollectedData) {
                CollectedData that = (CollectedData)other;
                if (k_2.a(this.data, that.data) && k_2.a(this.hash, that.hash) && this.forced == that.forced) {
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
        // Combines as (dataHash * 31 + hashHash) * 31 + (forced ? 1 : 0), with null parts counted
        // as 0.
        int result = (dataMap != null ? dataMap.hashCode() : 0) * 31;
        String hashValue = this.hash;
        result = (result + (hashValue != null ? hashValue.hashCode() : 0)) * 31;
        boolean forcedValue = this.forced;
        boolean flag = forcedValue;
        if (forcedValue) {
            flag = true;
        }

        return result + (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CollectedData(data=" + this.data + ", hash=" + this.hash + ", forced=" + this.forced + ')';
    }

    /**
     * data is stored as given, so later changes to the caller's map show through.
     */
    public CollectedData(Map<String, ? extends Object> data, String hash, boolean forced) {
        k_2.d(data, "data");
        k_2.d(hash, "hash");
        this.data = (Map)data;
        this.hash = hash;
        this.forced = forced;
    }
}
