package app.payment.model;

import kotlin.text.Regex;

/**
 * Regex patterns for the raw text of a payment slip.
 *
 * @property referenceSuffixPattern appended to the end of each of the other patterns
 */
public final class InvoicePatterns {

    /**
     * Shared tail of every pattern below: nine digits then ">". Changing it changes all four
     * patterns at once.
     */
    public final String referenceSuffixPattern = "[0-9]{9}>";

    /**
     * Two prefix shapes share one group. One shape is a listed two-digit code plus eleven digits.
     * The other is a listed code plus a single digit.
     */
    public final Regex fullReferencePattern = new Regex(
            "(((01|03|11|21|23)[0-9]{11})|(04|14|31|33)[0-9])>([0-9]{16}|[0-9]{27})\\+[\\s]" +
                    referenceSuffixPattern
    );

    public final Regex optionalReferencePattern = new Regex(
            "([0-9]{27}\\+[\\s])?" +
                    referenceSuffixPattern
    );

    public final Regex referenceOnlyPattern = new Regex(
            referenceSuffixPattern
    );

    /**
     * Matches only a 27-zero reference after the literal "415>" prefix.
     */
    public final Regex zeroPaddedReferencePattern = new Regex(
            "415>0{27}\\+[\\s]" +
                    referenceSuffixPattern
    );
}
