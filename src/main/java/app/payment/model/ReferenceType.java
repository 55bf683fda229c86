package app.payment.model;

/**
 * Java serializes enum constants by name, so renaming a constant breaks objects that were already
 * serialized.
 */
public enum ReferenceType {
    QRR,
    SCOR,
    NONE
}
