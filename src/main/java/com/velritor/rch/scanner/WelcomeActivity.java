/*
 * Shows the welcome layout bound to an object from the provider. On the first launch after
 * installation, it also performs one-time setup of the encrypted preferences store.
 */
package com.velritor.rch.scanner;

import android.os.Bundle;
import android.util.Log;

import androidx.databinding.ViewDataBinding;

import app.scanner.ActivityScopedObject;
import app.scanner.EncryptedPreferencesStore;
import app.ui.binding2.ButtonPanelBaseBinding;
import app.databinding.BindingActivity;

import com.velritor.rch.scanner.R;

import javax.inject.Provider;

public final class WelcomeActivity extends BindingActivity {
    public EncryptedPreferencesStore preferencesStore;
    public Provider<ActivityScopedObject> viewModelProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // first start after installation
        if (preferencesStore.prefs.getBoolean("JD7xo'$www9aKXz#Zf1E0jW;", true)) {
            // The flag is cleared before the key work, so the block runs at most once even if that
            // work fails.
            preferencesStore.prefs.edit().putBoolean("JD7xo'$www9aKXz#Zf1E0jW;", false).apply();
            preferencesStore.saveFlag(false);
            // Failures are logged and swallowed, so the welcome screen still opens.
            try {
                preferencesStore.clearLegacyKey();
                preferencesStore.storeRandomValue();
            } catch (Throwable ex) {
                Log.e(EncryptedPreferencesStore.class.getSimpleName(), "6w\"e9xB_LFYGxuhIf5AIM1|~", ex);
            }
        }
    }

    @Override
    public void onBindingCreated(ViewDataBinding binding) {
        ((ButtonPanelBaseBinding) binding).setViewModel(this.viewModelProvider.get());
    }

    public WelcomeActivity() {
        super(R.layout.activity_welcome);
    }
}
