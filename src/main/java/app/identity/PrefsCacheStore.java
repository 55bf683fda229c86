package app.identity;

import android.content.SharedPreferences;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps values in SharedPreferences under fixed keys; every write uses apply(), so the in-memory
 * value changes at once and the disk write happens later.
 */
public final class PrefsCacheStore implements SecureStorage {
    public final SharedPreferences prefs;
    public final CacheTimeouts timeouts;

    public PrefsCacheStore(SharedPreferences store,
                           CacheTimeouts timeouts) {
        Intrinsics.checkNotNullParameter(store, "store");
        Intrinsics.checkNotNullParameter(timeouts, "timeouts");
        this.prefs = store;
        this.timeouts = timeouts;
    }

    @Override
    public String getAppConfig() {
        // Returns null until setAppConfig has run.
        return prefs.getString("64'&Wm.Z72`pMeTFDsGXd]Fw", null);
    }

    @Override
    public void setAppConfig(String appConfig) {
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        // The timestamp and the config go into one edit, so they are stored together;
        // isAppConfigExpired measures age from this timestamp.
        prefs.edit().putLong("yD)t.\"p6t/3VqWF9P('mEF@:", System.currentTimeMillis()).putString("64'&Wm.Z72`pMeTFDsGXd]Fw", appConfig).apply();
    }

    // Generates and stores a random id the first time it is asked for.
    @Override
    public String getInstallationId() {
        String id = prefs.getString("lK|^x6l4i?AANhyeqtf46RWyWxK", null);
        if (id == null) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
            id = uuid;
            prefs.edit().putString("lK|^x6l4i?AANhyeqtf46RWyWxK", uuid).apply();
        }
        return id;
    }

    @Override
    public void setDeviceKey(String deviceKey) {
        Intrinsics.checkNotNullParameter(deviceKey, "hash");
        // Writes the same entry that getDeviceKey reads.
        prefs.edit().putString("3AwmsU>Lh.YW5bR7yXF^;9ov", deviceKey).apply();
    }

    @Override
    public String getDeviceKey() {
        return prefs.getString("3AwmsU>Lh.YW5bR7yXF^;9ov", null);
    }

    // True when the stored timestamp is older than the app config timeout.
    @Override
    public boolean isAppConfigExpired() {
        // A missing timestamp reads as 0, so the difference is the whole current epoch time and
        // the result is true.
        return System.currentTimeMillis() - this.prefs.getLong("yD)t.\"p6t/3VqWF9P('mEF@:", 0L) > this.timeouts.appConfigTimeout;
    }
}
