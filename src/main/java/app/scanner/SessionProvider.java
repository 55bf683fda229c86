package app.scanner;

import javax.inject.Provider;

public class SessionProvider implements Provider<Object> {
    public final AppComponent scope;

    @Override
    public Object get() {
        // Creates a new inner SecurityAlertInjectorFactory bound to this scope on every call.
        return this.scope.new SecurityAlertInjectorFactory(null);
    }

    public SessionProvider(AppComponent scope) {
        this.scope = scope;
    }
}
