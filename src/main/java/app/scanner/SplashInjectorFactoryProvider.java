package app.scanner;

/**
 * Each get returns a new SplashInjectorFactory; nothing is cached.
 */
public class SplashInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public SplashInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new SplashInjectorFactory(null);
    }
}
