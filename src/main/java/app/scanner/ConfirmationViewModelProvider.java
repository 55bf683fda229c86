/*
 * Creates a new ConfirmationViewModel on each get. The activity and scanner service providers are
 * resolved at that moment, and the constructor rejects either one if it is null.
 */
package app.scanner;

import com.velritor.rch.scanner.ConfirmationActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfirmationViewModelProvider implements Factory<ConfirmationViewModel> {
    public final Provider<ConfirmationActivity> activityProvider;
    public final Provider<ScannerService> scannerServiceProvider;

    @Override
    public ConfirmationViewModel get() {
        return new ConfirmationViewModel(this.activityProvider.get(), this.scannerServiceProvider.get());
    }

    public ConfirmationViewModelProvider(Provider<ConfirmationActivity> activityProvider, Provider<ScannerService> scannerServiceProvider) {
        this.activityProvider = activityProvider;
        this.scannerServiceProvider = scannerServiceProvider;
    }
}
