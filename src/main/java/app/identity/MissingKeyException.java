/*
 * Thrown by MissingKey.getValue, with a message such as key 'x' not found.
 */
package app.identity;

public final class MissingKeyException extends IllegalArgumentException {
    public MissingKeyException(final String key) {
        super("key '" + key + "' not found");
    }
}
