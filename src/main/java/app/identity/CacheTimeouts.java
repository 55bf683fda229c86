/*
 * Value type holding two long timeouts, with equality, hashing and text form based on both fields;
 * the preferences store compares appConfigTimeout with milliseconds elapsed since its saved
 * timestamp.
 */
package app.identity;

public final class CacheTimeouts {
    public final long appConfigTimeout;
    public final long cddcTimeout;

    public CacheTimeouts(long appConfigTimeout, long cddcTimeout) {
        this.appConfigTimeout = appConfigTimeout;
        this.cddcTimeout = cddcTimeout;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CacheTimeouts) {
                CacheTimeouts that = (CacheTimeouts)other;
                // Equal only when both timeouts match; null or any other type gives false.
                if (this.appConfigTimeout == that.appConfigTimeout && this.cddcTimeout == that.cddcTimeout) {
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
        // Combines the two fields as 31 * hash(appConfigTimeout) + hash(cddcTimeout); for example
        // (1, 2) gives 31 + 2 = 33, since Long.hashCode of a small non-negative value is the value
        // itself.
        int result = Long.hashCode(this.appConfigTimeout);
        return result * 31 + Long.hashCode(this.cddcTimeout);
    }

    @Override
    public String toString() {
        return "CacheTimeouts(appConfigTimeout=" + this.appConfigTimeout + ", cddcTimeout=" + this.cddcTimeout + ')';
    }

    /**
     * With zero timeouts, isAppConfigExpired is true as soon as any time has passed since the
     * stored timestamp.
     */
    public CacheTimeouts() {
        this(0L, 0L);
    }
}
