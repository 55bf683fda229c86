package app.scanner;

/**
 * Each get returns a new ConfigComponentFactory; nothing is cached.
 */
public class ConfigFactory implements k.a.a<Object> {
    public final AppComponent module;

    public ConfigFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new ConfigComponentFactory(null);
    }
}
