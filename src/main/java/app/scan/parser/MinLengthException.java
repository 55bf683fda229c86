/*
 * A value was shorter than limit; the limit and the actual length appear in the message.
 */
package app.scan.parser;

public final class MinLengthException extends ValidationException {
    public MinLengthException(int limit, int actualLength) {
        super("value must not be less than " + limit + " characters long but was " + actualLength + " characters long");
    }
}
