package app.scanner;

/**
 * Each get returns a new PairingComponentFactory; nothing is cached.
 */
public class PairingFactory implements k.a.a<Object> {
    public final AppComponent module;

    public PairingFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new PairingComponentFactory(null);
    }
}
