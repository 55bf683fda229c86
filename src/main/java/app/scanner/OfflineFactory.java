package app.scanner;

/**
 * Each get returns a new OfflineInjectorFactory; nothing is cached.
 */
public class OfflineFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public OfflineFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new OfflineInjectorFactory(null);
    }
}
