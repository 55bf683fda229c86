/*
 * A fixed-length check failed: expected 21 and actual 20 put both numbers in the message.
 */
package app.scan.parser;

public final class LengthMismatchException extends ValidationException {
    public LengthMismatchException(int expectedLength, int actualLength) {
        super("length should be " + expectedLength + " characters long but was " + actualLength + " characters long");
    }
}
