package app.scanner;

/**
 * Each get returns a new OfflineInjectorFactory; nothing is cached.
 */
public class OfflineInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public OfflineInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new OfflineInjectorFactory(null);
    }
}
