package app.identity;

import l.n.b.k_2;

/**
 * Keeps the factory result once it is made; there is no reset.
 */
public final class LazyValue<T> {
    public final l.n.a.a<T> factory;
    public T value;

    // Creates the value on first use, guarded by this instance's lock.
    public final T get() {
        T instance = this.value;
        if (instance == null) {
            synchronized(this) {
                // Read again under the lock so threads racing on first use run the factory once.
                instance = this.value;
                if (instance == null) {
                    instance = this.factory.a();
                    this.value = instance;
                    k_2.b(instance);
                }
            }
        }

        return instance;
    }

    public LazyValue(l.n.a.a<? extends T> factory) {
        k_2.d(factory, "factory");
        this.factory = (l.n.a.a<T>) factory;
    }
}
