/*
 * QualaLin variant that carries only a ParseError and is compared and hashed by that error alone.
 */
package app.payment.model;

import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * A slip replaced by its ParseError, as when two code lines disagree. toString prints
 * "InvalidQualaLinData".
 */
public final class InvalidSlip extends QualaLin {

    public final ParseError error;

    public InvalidSlip(ParseError error) {
        super(null);
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public boolean equals(Object other) {
        // Any two InvalidSlips with equal errors are equal, e.g. two built with
        // ParseError.INVALID_DATA by SecondLineChecker.
        return this == other ||
                (other instanceof InvalidSlip && Intrinsics.areEqual(this.error, ((InvalidSlip) other).error));
    }

    public int hashCode() {
        ParseError error = this.error;
        // The hash is the error's own hash, which matches equals.
        return error != null ? error.hashCode() : 0;
    }

    public String toString() {
        return StringHelper.newBuilderWith("InvalidQualaLinData(error=").append(this.error).append(")").toString();
    }
}
