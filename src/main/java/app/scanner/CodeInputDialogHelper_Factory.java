/*
 * Dependency-injection factory that builds a CodeInputDialogHelper from two providers.
 */
package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import javax.inject.Provider;

public final class CodeInputDialogHelper_Factory implements dagger.internal.Factory {
    public final Provider<CodeInputActivity> activityProvider;
    public final Provider<EncryptedPreferencesStore> preferencesStoreProvider;

    public CodeInputDialogHelper_Factory(Provider<CodeInputActivity> activityProvider, Provider<EncryptedPreferencesStore> preferencesStoreProvider) {
        this.activityProvider = activityProvider;
        this.preferencesStoreProvider = preferencesStoreProvider;
    }

    @Override
    public CodeInputDialogHelper get() {
        // Each call builds a new helper and asks both providers for fresh values, the activity
        // first and then the store.
        return new CodeInputDialogHelper(this.activityProvider.get(), this.preferencesStoreProvider.get());
    }
}
