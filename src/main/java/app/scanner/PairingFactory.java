package app.scanner;

/**
 * Each get returns a new CodeInputInjectorFactory; nothing is cached.
 */
public class PairingFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public PairingFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new CodeInputInjectorFactory(null);
    }
}
