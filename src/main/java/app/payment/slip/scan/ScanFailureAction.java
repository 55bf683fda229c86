/*
 * Two constants, RETRY and ABORT, with no fields or behaviour.
 */
package app.payment.slip.scan;

public enum ScanFailureAction {
    RETRY,
    ABORT
}
