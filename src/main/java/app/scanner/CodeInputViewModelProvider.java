/*
 * Builds a ScanViewModel for the code input screen from five injected providers. get passes the
 * activity, the preferences store and the security client's provider itself to the constructor. It
 * then sets the scanner service and dialog helper as fields on the new view model. Each call of
 * get resolves the other four providers afresh and returns a new view model.
 */
package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import app.identity.SecurityClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CodeInputViewModelProvider implements Factory<ScanViewModel> {
    public final Provider<CodeInputActivity> activityProvider;

    public final Provider<SecurityClient> securityManagerProvider;

    public final Provider<CodeInputDialogHelper> dialogHelperProvider;

    @Override
    public ScanViewModel get() {
        // The security manager's provider itself is passed on; get is not called here.
        ScanViewModel viewModel = new ScanViewModel(this.activityProvider.get(), this.preferencesProvider.get(), this.securityManagerProvider);
        // The scanner service and dialog helper are only in place once the constructor has
        // returned, so the constructor cannot see these two values.
        viewModel.scannerService = this.scannerServiceProvider.get();
        viewModel.dialogHelper = this.dialogHelperProvider.get();
        return viewModel;
    }

    public final Provider<EncryptedPreferencesStore> preferencesProvider;

    public CodeInputViewModelProvider(Provider<CodeInputActivity> activityProvider, Provider<EncryptedPreferencesStore> preferencesProvider, Provider<SecurityClient> securityManagerProvider, Provider<ScannerService> scannerServiceProvider, Provider<CodeInputDialogHelper> dialogHelperProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.securityManagerProvider = securityManagerProvider;
        this.scannerServiceProvider = scannerServiceProvider;
        this.dialogHelperProvider = dialogHelperProvider;
    }

    public final Provider<ScannerService> scannerServiceProvider;
}
