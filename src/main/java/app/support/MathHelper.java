package app.support;

/**
 * Rounding as Kotlin's roundToInt: halves round up, values beyond the int range clamp to it.
 */
public final class MathHelper {
    private MathHelper() {
    }

    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
