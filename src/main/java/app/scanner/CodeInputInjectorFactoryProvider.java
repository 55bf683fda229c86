package app.scanner;

/**
 * Each get returns a new CodeInputInjectorFactory; nothing is cached.
 */
public class CodeInputInjectorFactoryProvider implements javax.inject.Provider<Object> {
    public final AppComponent component;

    public CodeInputInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public Object get() {
        return component.new CodeInputInjectorFactory(null);
    }
}
