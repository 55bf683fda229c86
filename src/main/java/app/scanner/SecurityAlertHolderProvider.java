/*
 * Dagger factory that creates a new SecurityAlertHolder on each get. It passes in the security
 * alert activity, resolved from its provider at that moment.
 */
package app.scanner;

import com.velritor.rch.scanner.SecurityAlertActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityAlertHolderProvider implements Factory<SecurityAlertHolder> {
    public final Provider<SecurityAlertActivity> activityProvider;

    @Override
    public SecurityAlertHolder get() {
        return new SecurityAlertHolder(this.activityProvider.get());
    }

    public SecurityAlertHolderProvider(Provider<SecurityAlertActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }
}
