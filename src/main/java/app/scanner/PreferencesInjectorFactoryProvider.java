package app.scanner;

/**
 * Each get returns a new PreferencesInjectorFactory; nothing is cached.
 */
public class PreferencesInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public PreferencesInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new PreferencesInjectorFactory(null);
    }
}
