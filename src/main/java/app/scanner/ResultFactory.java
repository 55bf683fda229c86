package app.scanner;

/**
 * Each get returns a new InvalidQrInjectorFactory; nothing is reused.
 */
public class ResultFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public ResultFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new InvalidQrInjectorFactory(null);
    }
}
