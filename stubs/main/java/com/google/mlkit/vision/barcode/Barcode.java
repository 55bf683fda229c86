// Stand-in for ML Kit's com.google.mlkit.vision.barcode.Barcode (not served here): a decoded code
// with its raw text.
package com.google.mlkit.vision.barcode;

public class Barcode {
    public static final int FORMAT_ALL_FORMATS = 0;
    public static final int FORMAT_QR_CODE = 256;

    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}
