// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScannerOptions (not served here):
// the formats a scanner looks for.
package com.google.mlkit.vision.barcode;

public class BarcodeScannerOptions {
    final int formats;

    private BarcodeScannerOptions(int formats) {
        this.formats = formats;
    }

    public static class Builder {
        private int formats = Barcode.FORMAT_ALL_FORMATS;

        public Builder setBarcodeFormats(int format, int... moreFormats) {
            int all = format;
            for (int f : moreFormats) {
                all |= f;
            }
            this.formats = all;
            return this;
        }

        public BarcodeScannerOptions build() {
            return new BarcodeScannerOptions(formats);
        }
    }
}
