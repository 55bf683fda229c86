package app.scanner;

/**
 * Each get returns a new ConfirmationInjectorFactory, never a cached one.
 */
public class PaymentFactory implements javax.inject.Provider<Object> {
    public final AppComponent module;

    public PaymentFactory(AppComponent module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return module.new ConfirmationInjectorFactory(null);
    }
}
