/*
 * Holds a value that its factory creates on the first get; later calls return that same value,
 * using double-checked locking on a volatile field.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class LazyValue<T> {
    public final Function0<T> factory;
    public volatile T value;

    // Creates the value on first use, guarded by this instance's lock.
    public final T get() {
        // Reading the volatile field once into a local lets calls after creation skip the lock.
        T instance = this.value;
        if (instance == null) {
            synchronized(this) {
                // Checked again under the lock, so two threads racing on first use create the
                // value only once.
                instance = this.value;
                if (instance == null) {
                    instance = this.factory.invoke();
                    this.value = instance;
                    // A null factory result is stored before this check throws, so the next get
                    // calls the factory again.
                    Intrinsics.checkNotNull(instance);
                }
            }
        }

        return instance;
    }

    public LazyValue(Function0<? extends T> factory) {
        Intrinsics.checkNotNullParameter(factory, "factory");
        this.factory = (Function0<T>) factory;
    }
}
