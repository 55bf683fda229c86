package app.identity;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Reads one entry of the app config and hands it to the callback; a config that cannot be read, or
 * one without the key, gives a MissingKey.
 */
public final class CachedValueReader implements Runnable {
    public final AppConfigLoader loader;
    public final String key;
    public final Function1<? super KeyedValue<Object>, Unit> callback;

    @Override
    public final void run() {
        JSONObject config = loader.getConfig();
        if (config != null && config.has(key)) {
            callback.invoke(new ConstantKeyedValue<>(key, config.opt(key)));
        } else {
            callback.invoke(new MissingKey<>(key));
        }
    }

    public CachedValueReader(AppConfigLoader loader, String key, Function1<? super KeyedValue<Object>, Unit> callback) {
        this.loader = loader;
        this.key = key;
        this.callback = callback;
    }
}
