package app.scanner;

import com.velritor.rch.scanner.PreferencesActivity;

public final class PreferencesPresenterFactory implements i.c.b_2
{
    public final k.a.a<PreferencesActivity> activityProvider;
    
    public PreferencesPresenterFactory(final k.a.a<PreferencesActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }
    
    @Override
    public Object get() {
        // Each get builds a new presenter, which computes versionName again.
        return new PreferencesPresenter(this.activityProvider.get());
    }
}
