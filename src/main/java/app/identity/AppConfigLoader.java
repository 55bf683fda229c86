/*
 * Gives callers one config source, getConfig, which reads and writes cache state through the
 * shared SecureStorage. An expired cache leads to a synchronous OkHttp call on the calling thread.
 * A failed call, and an unexpired cache alike, fall through to parsing the stored text, and only
 * if that yields nothing is the bundled asset read. The three private helpers each return or throw
 * on their own, so getConfig decides the fallback order alone.
 */
package app.identity;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the app config: from the backend when the cached copy has expired, else from the cache,
 * else from the default config, the asset named by defaultConfig. A fetched config is cached.
 */
public final class AppConfigLoader {
    public final Context context;
    public final OkHttpClient httpClient;
    public final Uri url;
    public final SecureStorage storage;
    public final Executor executor;
    public final String defaultConfig;

    /**
     * Returns null when no config can be read. Synchronized, so reads racing on an expired cache
     * make one request.
     */
    public final synchronized JSONObject getConfig() {
        // A fetch failure is only logged, after which the stored copy is still read, even though
        // it has expired.
        if (storage.isAppConfigExpired()) {
            try {
                return fetch();
            } catch (IOException | JSONException e) {
                Log.d(getClass().getSimpleName(), "failed to fetch app config", e);
            }
        }
        // parse returns null both for absent and for malformed stored text, so either case leads
        // to the default asset.
        JSONObject cached = parse(storage.getAppConfig());
        return cached != null ? cached : readDefault();
    }

    private JSONObject fetch() throws IOException, JSONException {
        Request request = new Request.Builder().url(url.toString()).get().build();
        // try-with-resources closes the response and releases its connection on every path,
        // including the throws below.
        try (Response response = httpClient.newCall(request).execute()) {
            // A non-2xx reply or a missing body becomes an IOException that getConfig catches, for
            // example "app config request failed: 404".
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("app config request failed: " + response.code());
            }
            String body = response.body().string();
            // Invalid JSON throws JSONException here, before setAppConfig runs, and getConfig
            // catches it.
            JSONObject config = new JSONObject(body);
            // Stored only once it parsed, together with the time it was fetched.
            storage.setAppConfig(body);
            return config;
        }
    }

    private JSONObject readDefault() {
        if (defaultConfig == null) {
            return null;
        }
        // The asset bytes are decoded as UTF-8, and the stream is closed whether parsing succeeds
        // or fails.
        try (InputStream stream = context.getAssets().open(defaultConfig)) {
            return new JSONObject(new String(ByteStreamsKt.readBytes(stream), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.d(getClass().getSimpleName(), "failed to read default app config", e);
            return null;
        }
    }

    /**
     * Malformed text gives null instead of an exception, so a corrupt cache cannot make getConfig
     * throw.
     */
    private static JSONObject parse(String config) {
        try {
            return config == null ? null : new JSONObject(config);
        } catch (JSONException e) {
            return null;
        }
    }

    public AppConfigLoader(Context context, OkHttpClient httpClient, Uri url, SecureStorage storage,
            Executor executor, String defaultConfig) {
        // A null in any of these five throws at construction, while defaultConfig may be null and
        // then makes readDefault return null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(executor, "executor");
        this.context = context;
        this.httpClient = httpClient;
        this.url = url;
        this.storage = storage;
        this.executor = executor;
        this.defaultConfig = defaultConfig;
    }
}
