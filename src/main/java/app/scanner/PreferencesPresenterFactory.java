/*
 * A dependency-injection factory that builds a new PreferencesPresenter on every get call, taking
 * the activity from the injected provider at that moment.
 */
package app.scanner;

import com.velritor.rch.scanner.PreferencesActivity;

public final class PreferencesPresenterFactory implements dagger.internal.Factory
{
    public final javax.inject.Provider<PreferencesActivity> activityProvider;
    
    public PreferencesPresenterFactory(final javax.inject.Provider<PreferencesActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }
    
    @Override
    public Object get() {
        return new PreferencesPresenter(this.activityProvider.get());
    }
}
