/*
 * A dependency-injection factory that creates a new VersionCheckViewModel on every get call, using
 * the current values of the activity and SecurityClient providers. The view model's constructor
 * rejects a null from either provider.
 */
package app.scanner;

import com.velritor.rch.scanner.VersionCheckActivity;

import app.identity.SecurityClient;

public final class VersionCheckViewModelFactory implements dagger.internal.Factory
{
    public final javax.inject.Provider<VersionCheckActivity> activityProvider;
    public final javax.inject.Provider<SecurityClient> securityManagerProvider;
    
    public VersionCheckViewModelFactory(final javax.inject.Provider<VersionCheckActivity> activityProvider, final javax.inject.Provider<SecurityClient> securityManagerProvider) {
        this.activityProvider = activityProvider;
        this.securityManagerProvider = securityManagerProvider;
    }
    
    @Override
    public Object get() {
        return new VersionCheckViewModel(this.activityProvider.get(), this.securityManagerProvider.get());
    }
}
