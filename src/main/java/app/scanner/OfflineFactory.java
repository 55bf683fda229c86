package app.scanner;

/**
 * Each get returns a new OfflineComponentFactory; nothing is cached.
 */
public class OfflineFactory implements k.a.a<Object> {
    public final AppComponent module;

    public OfflineFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new OfflineComponentFactory(null);
    }
}
