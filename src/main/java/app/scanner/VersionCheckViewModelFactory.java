package app.scanner;

import com.velritor.rch.scanner.VersionCheckActivity;

import app.identity.SecurityClient;

public final class VersionCheckViewModelFactory implements i.c.b_2
{
    public final k.a.a<VersionCheckActivity> activityProvider;
    public final k.a.a<SecurityClient> securityManagerProvider;
    
    public VersionCheckViewModelFactory(final k.a.a<VersionCheckActivity> activityProvider, final k.a.a<SecurityClient> securityManagerProvider) {
        this.activityProvider = activityProvider;
        this.securityManagerProvider = securityManagerProvider;
    }
    
    @Override
    public Object get() {
        // Each get builds a new view model, which reads the activity's intent at that moment.
        return new VersionCheckViewModel(this.activityProvider.get(), this.securityManagerProvider.get());
    }
}
