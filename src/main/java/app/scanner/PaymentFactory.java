package app.scanner;

/**
 * Each get returns a new PaymentComponentFactory, never a cached one.
 */
public class PaymentFactory implements k.a.a<Object> {
    public final AppComponent module;

    public PaymentFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new PaymentComponentFactory(null);
    }
}
