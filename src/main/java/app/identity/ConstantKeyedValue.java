/*
 * KeyedValue holding a value that is already known; map applies the transform immediately and
 * returns a new ConstantKeyedValue with the same key.
 */
package app.identity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class ConstantKeyedValue<V> extends KeyedValue<V> {
    public final V value;

    @Override
    public <T> KeyedValue<T> map(Function1<? super V, ? extends T> transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        // The transform runs here, so any exception it throws comes out of map rather than out of
        // getValue.
        return new ConstantKeyedValue<>(this.key, transform.invoke(this.value));
    }

    @Override
    public V getValue() {
        return this.value;
    }

    public ConstantKeyedValue(String key, V value) {
        super(key, null);
        Intrinsics.checkNotNullParameter(key, "key");
        this.value = value;
    }
}
