package app.identity;

import kotlin.jvm.functions.Function1;

/**
 * Stands for an absent key. Reading its value throws, and map keeps the key without calling
 * transform.
 */
public final class MissingKey<V> extends KeyedValue<V> {
	@Override
	public V getValue() {
		throw new MissingKeyException(key);
	}

	@Override
	public <T> KeyedValue<T> map(final Function1<? super V, ? extends T> transform) {
		return new MissingKey<>(key);
	}

	/**
	 * @param key the key of the missing value
	 */
	public MissingKey(final String key) {
		super(key, null);
	}
}
