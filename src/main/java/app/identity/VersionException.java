package app.identity;

import l.n.b.k_2;

public final class VersionException extends RuntimeException {
    /**
     * Wraps any failure of the version check; cause is null-checked.
     */
    public VersionException(Throwable cause) {
        super(cause);
        k_2.d(cause, "cause");
    }
}
