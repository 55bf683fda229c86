package app.identity;

import android.util.Log;

import org.json.JSONObject;

import l.i_2;
import l.n.b.k_2;

/**
 * currentVersion holds the last version data that parsed successfully.
 */
public final class AppVersionChecker {
    public final AppConfigLoader appConfigService;
    public VersionData currentVersion;

    /**
     * The read is handed to the loader's executor; the callbacks are called from the handler, not
     * from this method.
     */
    public final void fetchVersion(l.n.a.l_2<? super VersionData, i_2> onSuccess, l.n.a.l_2<? super Throwable, i_2> onError, l.n.a.a<i_2> onFinally) {
        AppConfigLoader loader = this.appConfigService;
        // Parses the cached "version" entry and hands the result to the callbacks.
        final class VersionResponseHandler extends l.n.b.l_2 implements l.n.a.l_2<KeyedValue<Object>, i_2> {
            public VersionResponseHandler() {
                super(1);
            }

            @Override
            public i_2 e(KeyedValue<Object> pair) {
                k_2.d(pair, "pair");
                KeyedValue<JSONObject> converted = pair.map(JsonConverter.INSTANCE);

                // A missing key, a bad version string or required above recommended all end in
                // onError; so does an exception thrown by onSuccess itself.
                try {
                    JSONObject data = converted.getValue();
                    k_2.d(data, "data");
                    SemVersion companion = SemVersion.EMPTY;
                    String required = data.getString("requiredVersion");
                    k_2.c(required, "data.getString(REQUIRED_VERSION_KEY)");
                    SemVersion requiredVersion = SemVersion.parse(required);
                    companion = SemVersion.EMPTY;
                    String recommended = data.getString("recommendedVersion");
                    k_2.c(recommended, "data.getString(RECOMMENDED_VERSION_KEY)");
                    SemVersion recommendedVersion = SemVersion.parse(recommended);
                    VersionData versionData = new VersionData(requiredVersion, recommendedVersion);
                    // Set only on success; a failed fetch keeps the previous value.
                    AppVersionChecker.this.currentVersion = versionData;
                    onSuccess.e(versionData);
                } catch (Exception error) {
                    onError.e(error);
                } finally {
                    // Runs after onSuccess or onError, whichever was called.
                    onFinally.a();
                }

                return i_2.a;

            }

        }
        VersionResponseHandler handler = new VersionResponseHandler();
        String key = "version";
        if (loader == null) {
            throw new NullPointerException();
        } else {
            k_2.d(key, "key");
            k_2.d(handler, "callback");
            loader.executor.execute(new CachedValueReader(loader, key, handler));
        }
    }

    public final void checkVersion(SemVersion appVersion, l.n.a.l_2<? super VersionException, i_2> onError, l.n.a.l_2<? super VersionData.VersionStatus, i_2> onSuccess) {
        k_2.d(appVersion, "appVersion");
        k_2.d(onError, "onError");
        k_2.d(onSuccess, "onSuccess");
        // Errors reach the caller wrapped in VersionException; nothing runs on completion.
        this.fetchVersion(new VersionResultMapper(onSuccess, appVersion), new ErrorWrapper(onError), EmptyCallback.INSTANCE);
    }

    public AppVersionChecker(AppConfigLoader appConfigService) {
        k_2.d(appConfigService, "appConfigService");
        this.appConfigService = appConfigService;
        // Logs a failed initial version refresh.
        final class UpdateFailureLogger extends l.n.b.l_2 implements l.n.a.l_2<Throwable, i_2> {
            public UpdateFailureLogger() {
                super(1);
            }

            @Override
            public i_2 e(Throwable cause) {
                k_2.d(cause, "cause");
                Log.d(AppVersionChecker.this.getClass().getSimpleName(), "failed to update version", cause);
                return i_2.a;

            }

        }
        UpdateFailureLogger logger = new UpdateFailureLogger();
        // Construction starts a fetch at once; failure is only logged and success only fills
        // currentVersion.
        this.fetchVersion(NoopVersionCallback.INSTANCE, logger, EmptyAction.INSTANCE);
    }

}
