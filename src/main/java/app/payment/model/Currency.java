/*
 * Currencies an Amount may carry: euro and Swiss franc.
 */
package app.payment.model;

public enum Currency {
    EUR, CHF
}
