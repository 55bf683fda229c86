package app.scanner;

/**
 * Each get returns a new InvalidQrInjectorFactory; nothing is reused.
 */
public class InvalidQrInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public InvalidQrInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new InvalidQrInjectorFactory(null);
    }
}
