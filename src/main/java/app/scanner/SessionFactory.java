package app.scanner;

/**
 * Each get returns a new SessionComponentFactory; nothing is cached.
 */
public class SessionFactory implements k.a.a<Object> {
    public final AppComponent module;

    public SessionFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new SessionComponentFactory(null);
    }
}
