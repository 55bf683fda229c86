package app.payment.model;

/**
 * The type of error found while parsing
 *
 * @property INVALID_CHECKSUM something does not match the checksum
 * @property INVALID_FORMAT unrecognisable pattern
 * @property INVALID_DATA some data is wrong
 */
public enum ParseError
{
    /**
     * Declaration order fixes each ordinal; reordering changes ordinal() results.
     */
    INVALID_CHECKSUM,

    INVALID_FORMAT,

    INVALID_DATA
}
