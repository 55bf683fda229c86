/*
 * Validation exception carrying a caller-supplied message; a null message throws right after the
 * superclass call.
 */
package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

public final class CustomValidationException extends ValidationException {
    public CustomValidationException(String msg) {
        super(msg);
        Intrinsics.checkNotNullParameter(msg, "msg");
    }
}
