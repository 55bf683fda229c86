package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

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
    public final MutableLiveData<Boolean> flashEnabled;

    public FlashSettings(@NonNull Context context) {
        // The file name and key strings below must stay unchanged, or the stored flash choice is
        // no longer found.
        preferences = context.getSharedPreferences("69c68db8-52e9-4ac4-9511-004902112a49",
                Context.MODE_PRIVATE);

        // Reflects only the device feature; flashEnabled is kept whether or not a flash exists.
        hasFlash = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH);
        MutableLiveData<Boolean> flashEnabled = new MutableLiveData<>();
        // Defaults to true when nothing has been stored yet.
        flashEnabled.setValue(preferences.getBoolean("1ef79c9d-cca5-46ad-a11b-496e49709902", true));
        this.flashEnabled = flashEnabled;
        // Writes every value handed to onChanged under the same key. apply() saves asynchronously.
        this.flashEnabled.observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                preferences.edit()
                        .putBoolean("1ef79c9d-cca5-46ad-a11b-496e49709902", enabled)
                        .apply();
            }
        });
    }
}
