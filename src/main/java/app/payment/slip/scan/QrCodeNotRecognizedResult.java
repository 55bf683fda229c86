/*
 * The choice returned to the caller when the not-recognized screen finishes.
 */
package app.payment.slip.scan;

public enum QrCodeNotRecognizedResult {
    RETRY,
    ABORT
}
