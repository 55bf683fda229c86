package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import h.r.t;
import h.r.u;

/**
 * Flash mode settings
 */
public final class FlashSettings {

    @NonNull
    public final SharedPreferences preferences;

    /**
     * Whether the phone has a flash LED.
     */
    public final boolean hasFlash;

    /**
     * The enabled state of flash.
     */
    @NonNull
    public final t<Boolean> flashEnabled;

    public FlashSettings(@NonNull Context context) {
        // The file name and key strings below must stay unchanged, or the stored flash choice is
        // no longer found.
        preferences = context.getSharedPreferences("69c68db8-52e9-4ac4-9511-004902112a49",
                Context.MODE_PRIVATE);

        // Reflects only the device feature; flashEnabled is kept whether or not a flash exists.
        hasFlash = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        t<Boolean> flashEnabled = new t<>();
        // Defaults to true when nothing has been stored yet.
        flashEnabled.k(preferences.getBoolean("1ef79c9d-cca5-46ad-a11b-496e49709902", true));
        this.flashEnabled = flashEnabled;
        // Writes every value handed to d under the same key. apply() saves asynchronously.
        this.flashEnabled.g(new u<Boolean>() {
            @Override
            public void d(Boolean enabled) {
                preferences.edit()
                        .putBoolean("1ef79c9d-cca5-46ad-a11b-496e49709902", enabled)
                        .apply();
            }
        });
    }
}
