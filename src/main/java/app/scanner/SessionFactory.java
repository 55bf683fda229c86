package app.scanner;

/**
 * Each get returns a new SplashInjectorFactory; nothing is cached.
 */
public class SessionFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public SessionFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new SplashInjectorFactory(null);
    }
}
