/*
 * A validation failure that carries only the fixed message "unexpected eof".
 */
package app.scan.parser;

public final class UnexpectedEofException extends ValidationException {
    public UnexpectedEofException() {
        super("unexpected eof");
    }
}
