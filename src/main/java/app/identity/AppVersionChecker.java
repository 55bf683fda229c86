/*
 * Reads the cached "version" entry through an AppConfigLoader, parses its required and recommended
 * version strings into a VersionData, and reports the outcome through callbacks. fetchVersion
 * passes a handler to a CachedValueReader on the loader's executor and returns without waiting for
 * it. Each successful parse overwrites currentVersion before the success callback runs. The
 * constructor starts one fetch right away, ignoring its result and logging its failure, and
 * checkVersion starts another whose data is turned into a VersionStatus for the caller.
 */
package app.identity;

import android.util.Log;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AppVersionChecker {
    public final AppConfigLoader appConfigService;
    public VersionData currentVersion;

    public final void fetchVersion(Function1<? super VersionData, Unit> onSuccess, Function1<? super Throwable, Unit> onError, Function0<Unit> onFinally) {
        AppConfigLoader loader = this.appConfigService;
        // Parses the cached "version" entry and hands the result to the callbacks.
        final class VersionResponseHandler extends Lambda<Unit> implements Function1<KeyedValue<Object>, Unit> {
            public VersionResponseHandler() {
                super(1);
            }

            @Override
            public Unit invoke(KeyedValue<Object> pair) {
                Intrinsics.checkNotNullParameter(pair, "pair");
                // Converts the stored value to a JSONObject with JsonConverter; the try block
                // below covers reading that object and parsing its fields.
                KeyedValue<JSONObject> converted = pair.map(JsonConverter.INSTANCE);

                try {
                    JSONObject data = converted.getValue();
                    Intrinsics.checkNotNullParameter(data, "data");
                    // getString throws JSONException when the key is missing; that error, a badly
                    // formed version string, or a VersionData check failure all land in the catch
                    // and go to onError.
                    String required = data.getString("requiredVersion");
                    Intrinsics.checkNotNullExpressionValue(required, "data.getString(REQUIRED_VERSION_KEY)");
                    SemVersion requiredVersion = SemVersion.parse(required);
                    String recommended = data.getString("recommendedVersion");
                    Intrinsics.checkNotNullExpressionValue(recommended, "data.getString(RECOMMENDED_VERSION_KEY)");
                    SemVersion recommendedVersion = SemVersion.parse(recommended);
                    // VersionData rejects a required version above the recommended one: required
                    // 2.1.0 with recommended 2.0.0 throws IllegalStateException, which is passed
                    // to onError.
                    VersionData versionData = new VersionData(requiredVersion, recommendedVersion);
                    // Stored before onSuccess runs, so the callback can already read the new data
                    // from currentVersion.
                    AppVersionChecker.this.currentVersion = versionData;
                    onSuccess.invoke(versionData);
                } catch (Exception error) {
                    onError.invoke(error);
                } finally {
                    // Runs after either path, including when onSuccess itself throws and that
                    // exception is passed to onError.
                    onFinally.invoke();
                }

                return Unit.INSTANCE;

            }

        }
        VersionResponseHandler handler = new VersionResponseHandler();
        String key = "version";
        if (loader == null) {
            throw new NullPointerException();
        } else {
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(handler, "callback");
            // The handler goes to a CachedValueReader run by the loader's executor, so this method
            // returns before any callback has to be called.
            loader.executor.execute(new CachedValueReader(loader, key, handler));
        }
    }

    public final void checkVersion(SemVersion appVersion, Function1<? super VersionException, Unit> onError, Function1<? super VersionData.VersionStatus, Unit> onSuccess) {
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(onError, "onError");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        // Success is mapped to a VersionStatus against appVersion, failures are wrapped in
        // VersionException, and the completion step does nothing.
        this.fetchVersion(new VersionResultMapper(onSuccess, appVersion), new ErrorWrapper(onError), EmptyCallback.INSTANCE);
    }

    public AppVersionChecker(AppConfigLoader appConfigService) {
        Intrinsics.checkNotNullParameter(appConfigService, "appConfigService");
        this.appConfigService = appConfigService;
        // Logs a failed initial version refresh.
        final class UpdateFailureLogger extends Lambda<Unit> implements Function1<Throwable, Unit> {
            public UpdateFailureLogger() {
                super(1);
            }

            @Override
            public Unit invoke(Throwable cause) {
                Intrinsics.checkNotNullParameter(cause, "cause");
                // The log tag is the simple class name, AppVersionChecker.
                Log.d(AppVersionChecker.this.getClass().getSimpleName(), "failed to update version", cause);
                return Unit.INSTANCE;

            }

        }
        UpdateFailureLogger logger = new UpdateFailureLogger();
        // Starts a fetch as soon as the checker is built so that currentVersion gets filled;
        // success is ignored and failure only goes to the debug log.
        this.fetchVersion(NoopVersionCallback.INSTANCE, logger, EmptyAction.INSTANCE);
    }

}
