package app.identity;

import l.n.b.k_2;

public final class ConstantKeyedValue<V> extends KeyedValue<V> {
    public final V value;

    @Override
    public <T> KeyedValue<T> map(l.n.a.l_2<? super V, ? extends T> transform) {
        k_2.d(transform, "transform");
        return new ConstantKeyedValue<>(this.key, transform.e(this.value));
    }

    @Override
    public V getValue() {
        return this.value;
    }

    public ConstantKeyedValue(String key, V value) {
        super(key, null);
        k_2.d(key, "key");
        this.value = value;
    }
}
