/*
 * Currencies a parsed slip can carry; name() supplies the code passed to
 * SlipUtils.formatWithAmount.
 */
package app.scanner;

public enum Currency {
    CHF, EUR;
}
