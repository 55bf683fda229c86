package app.scanner.binding;

import android.os.Build;
import android.renderscript.RenderScript;

/**
 * Holds the RenderScript context for YUV conversion; available tells whether the platform has the
 * YUV intrinsic (API 17 and later).
 */
public final class YuvConverter {
    public static final boolean available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    public final RenderScript renderScript;

    public YuvConverter(RenderScript renderScript) {
        this.renderScript = renderScript;
    }
}
