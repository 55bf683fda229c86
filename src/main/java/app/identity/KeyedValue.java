package app.identity;

public abstract class KeyedValue<V> {
    public final String key;

    /**
     * marker is ignored; only key is stored.
     */
    public KeyedValue(String key, l.n.b.g_2 marker) {
        this.key = key;
    }

    public abstract V getValue();

    public abstract <T> KeyedValue<T> map(l.n.a.l_2<? super V, ? extends T> transform);

}
