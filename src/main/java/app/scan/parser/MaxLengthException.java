/*
 * A value was longer than limit; the limit and the actual length appear in the message.
 */
package app.scan.parser;

public final class MaxLengthException extends ValidationException {
    public MaxLengthException(int limit, int actualLength) {
        super("value must not be more than " + limit + " characters long but was " + actualLength + " characters long");
    }
}
