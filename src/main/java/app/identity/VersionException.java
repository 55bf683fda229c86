/*
 * Unchecked exception wrapping a non-null cause; ErrorWrapper uses it to report failed version
 * fetches.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;

public final class VersionException extends RuntimeException {
    public VersionException(Throwable cause) {
        super(cause);
        Intrinsics.checkNotNullParameter(cause, "cause");
    }
}
