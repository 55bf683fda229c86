package app.scanner;

/**
 * Each get returns a new ConfirmationInjectorFactory, never a cached one.
 */
public class ConfirmationInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public ConfirmationInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new ConfirmationInjectorFactory(null);
    }
}
