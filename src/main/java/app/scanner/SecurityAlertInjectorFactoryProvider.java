package app.scanner;

import javax.inject.Provider;

public class SecurityAlertInjectorFactoryProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        // Creates a new inner SecurityAlertInjectorFactory bound to this component on every call.
        return this.component.new SecurityAlertInjectorFactory(null);
    }

    public SecurityAlertInjectorFactoryProvider(AppComponent component) {
        this.component = component;
    }
}
