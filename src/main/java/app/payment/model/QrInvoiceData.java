/*
 * Pairs the text read from a QR invoice with the Invoice parsed from it, as a Serializable value
 * that compares, hashes and prints by both fields.
 */
package app.payment.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Raw text of a QR invoice together with its parsed form
 * @property rawText the QR code as a string
 * @property parsed the parsed invoice
 */
public final class QrInvoiceData implements Serializable {

    @NonNull public final String rawText;

    @NonNull public final Invoice parsed;

    public QrInvoiceData(@NonNull String rawText, @NonNull Invoice parsed) {
        this.rawText = rawText;
        this.parsed = parsed;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof QrInvoiceData) {
                QrInvoiceData other = (QrInvoiceData) o;
                // Equal only when rawText and parsed both match; the null checks let two objects
                // with a missing field still compare, since the constructor does not check its
                // arguments.
                if ((rawText == null ? other.rawText == null : rawText.equals(other.rawText))
                        && (parsed == null ? other.parsed == null : parsed.equals(other.parsed))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as 31 * hash(rawText) + hash(parsed), with 0 for a null field, so objects that
        // are equal above also hash alike.
        int result = (rawText != null ? rawText.hashCode() : 0) * 31;
        return result + (parsed != null ? parsed.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "QrInvoiceData(rawText=" + rawText + ", parsed=" + parsed + ")";
    }
}
