/*
 * Holds one packed ARGB overlay color, with alpha 0x82, which is 130/255 or about 51%.
 */
package app.ui.theme;

import android.graphics.Color;

public final class OverlayColors {

    /**
     * Semi-transparent black.
     */
    public static final int scrimColor = Color.argb(0x82, 0, 0, 0);

}
