package app.scanner;

/**
 * Each get returns a new PreferencesInjectorFactory; nothing is cached.
 */
public class ConfigFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public ConfigFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new PreferencesInjectorFactory(null);
    }
}
