/*
 * Base type for a value stored under a string key; subclasses decide how getValue produces it and
 * how map turns it into a new KeyedValue.
 */
package app.identity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class KeyedValue<V> {
    public final String key;

    public KeyedValue(String key, DefaultConstructorMarker marker) {
        this.key = key;
    }

    public abstract V getValue();

    public abstract <T> KeyedValue<T> map(Function1<? super V, ? extends T> transform);

}
