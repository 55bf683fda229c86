package app.scanner.script;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Contrast stretch of a one-byte-per-pixel image: analyze finds the darkest and brightest values,
 * apply spreads that range over 0..255.
 */
public final class HistogramScript {
    public final RenderScript renderScript;
    private int min;
    private int max = 255;

    public HistogramScript(RenderScript renderScript) {
        this.renderScript = renderScript;
    }

    public synchronized void analyze(Allocation in) {
        byte[] pixels = new byte[in.getBytesSize()];
        in.copyTo(pixels);
        int low = 255;
        int high = 0;
        for (byte pixel : pixels) {
            int value = pixel & 0xff;
            low = Math.min(low, value);
            high = Math.max(high, value);
        }
        this.min = low;
        this.max = high;
    }

    public synchronized void apply(Allocation in, Allocation out) {
        byte[] pixels = new byte[in.getBytesSize()];
        in.copyTo(pixels);
        // A flat image (no range) is copied unchanged.
        if (max > min) {
            int range = max - min;
            for (int i = 0; i < pixels.length; i++) {
                int value = Math.min(Math.max((pixels[i] & 0xff) - min, 0), range);
                pixels[i] = (byte) ((value * 255 + range / 2) / range);
            }
        }
        out.copyFrom(pixels);
    }
}
