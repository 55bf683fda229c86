/*
 * Entry point that wires every security service from one configuration and answers app version
 * checks. The constructor builds SecurityComponents, which creates and warms up the services, and
 * wraps the caller's ErrorHandler as a Kotlin function. It then creates the engine from the
 * package name, the device identity provider and the user agent postfix. checkAppVersion parses
 * the given version and hands it to the lazily built version checker. It maps the checker's
 * answer, or any failure, to an UpdateLevel delivered through the callback, and calls are
 * serialized on this instance.
 */
package app.identity;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;

public final class SecurityClient {

    /**
     * Receives configuration errors such as a failed SSL pin check; the adapter below turns a
     * handler into the Function1 that SecurityComponents stores.
     */
    public interface ErrorHandler {
        public void handleError(final ConfigError errorCode);
    }

    public final SecurityComponents securityComponents;

    public final SecurityEngine engine;

    /**
     * Read by checkAppVersion under the lock; set once the constructor has built the components
     * and the engine.
     */
    public boolean initialized;

    public SecurityClient(final Context context, final SecurityConfiguration configuration,
            final String cachePrefix, final ErrorHandler errorHandler) {
        securityComponents = new SecurityComponents(context, configuration, cachePrefix,
                errorHandler == null ? null : new ErrorHandlerFunctionAdapter(errorHandler));
        engine = new SecurityEngine(context.getPackageName(), securityComponents.deviceIdServiceFactory,
                configuration.userAgentPostfix);
        initialized = true;

        new ErrorHandlerInitializer(this);
    }

    public void checkAppVersion(final String appVersion, final Function1<? super UpdateLevel, Unit> callback) {
        // Reading lazyVersionChecker here already builds the checker if it was not built yet.
        if (securityComponents.versionCheckerHolder == null
                || securityComponents.versionCheckerHolder.lazyVersionChecker.get() == null) {
            // Unlike the failures below, missing app config setup throws instead of reaching the
            // callback.
            throw new ConfigurationException("app config service must be configured");
        }

        // Holding this instance's lock serializes concurrent checks; the ERROR callbacks below
        // also run while the lock is held.
        synchronized (this) {
            try {
                if (initialized) {
                    AppVersionChecker versionChecker = securityComponents.versionCheckerHolder == null
                            ? null : securityComponents.versionCheckerHolder.lazyVersionChecker.get();
                    if (versionChecker == null) {
                        callback.invoke(UpdateLevel.ERROR);
                    } else {
                        SemVersion appVersionSemVersion = SemVersion.EMPTY;
                        try {
                            // An unparseable version string is reported as ERROR, and checkVersion
                            // is not called.
                            appVersionSemVersion = SemVersion.parse(appVersion);
                        } catch (IllegalArgumentException e) {
                            callback.invoke(UpdateLevel.ERROR);
                            return;
                        }

                        // The first lambda turns a VersionException into ERROR; the second maps
                        // the returned status to an update level.
                        versionChecker.checkVersion(appVersionSemVersion,
                                new OnFailureCallback(this, callback, appVersion),
                                new ValidityMapper(this, callback, appVersion));
                    }
                } else {
                    callback.invoke(UpdateLevel.ERROR);
                }
            } catch (IllegalArgumentException e) {
                callback.invoke(UpdateLevel.ERROR);
            }
        }
    }

    // region adapters

    public static final class ErrorHandlerFunctionAdapter
    extends FunctionReferenceImpl implements Function1 {

        public ErrorHandlerFunctionAdapter(final ErrorHandler errorHandler) {
            // Binds handleError of the given handler as a one-argument function reference; that
            // handler becomes the receiver used by invoke.
            super(1, errorHandler, ErrorHandler.class, "handleError", "handleError(Lapp/identity/ConfigError;)V", 0);
        }

        @Override
        public Unit invoke(final Object error) {
            final ErrorHandler errorHandler = (ErrorHandler) receiver;
            // An argument that is not a ConfigError fails this cast with ClassCastException.
            errorHandler.handleError((ConfigError) error);

            return Unit.INSTANCE;
        }
    }

    private final class OnFailureCallback extends Lambda<Unit> implements Function1<VersionException, Unit> {
        private final Function1<? super UpdateLevel, Unit> callback;

        OnFailureCallback(final SecurityClient securityClient,
                final Function1<? super UpdateLevel, Unit> callback, final String appVersion) {
            super(1);
            this.callback = callback;
        }

        @Override
        public Unit invoke(final VersionException it) {
            callback.invoke(UpdateLevel.ERROR);

            return Unit.INSTANCE;
        }
    }

    private final class ValidityMapper extends Lambda<Unit> implements Function1<VersionData.VersionStatus, Unit> {
        private final Function1<? super UpdateLevel, Unit> callback;

        ValidityMapper(final SecurityClient securityClient,
                final Function1<? super UpdateLevel, Unit> callback, final String appVersion) {
            super(1);
            this.callback = callback;
        }

        @Override
        public Unit invoke(final VersionData.VersionStatus validity) {
            final UpdateLevel updateLevel;
            // The mapping goes by ordinal: the status at position 0 means REQUIRED, 1 RECOMMENDED
            // and 2 NONE, so reordering the VersionStatus constants changes the result; any other
            // position throws.
            switch (validity.ordinal()) {
                case 0:
                    updateLevel = UpdateLevel.REQUIRED;
                    break;
                case 1:
                    updateLevel = UpdateLevel.RECOMMENDED;
                    break;
                case 2:
                    updateLevel = UpdateLevel.NONE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            callback.invoke(updateLevel);

            return Unit.INSTANCE;
        }
    }
}
