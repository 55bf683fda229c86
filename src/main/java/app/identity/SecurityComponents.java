/*
 * Builds the whole set of services from a SecurityConfiguration in dependency order, then warms
 * them up. Cache lifetimes come from the two service configurations. Storage and device identity
 * feed the shared HTTP client factory. That factory feeds the optional app config and CDDC
 * services, each left null when its configuration is absent. The error handler, if any, is stored
 * in the shared error holder, and then the app config loader, the device identity and the CDDC
 * service are built eagerly.
 */
package app.identity;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SecurityComponents {
    public final ServiceLocator cddcService;
    public final AppConfigServiceFactory appConfigServiceFactory;
    public final VersionCheckerHolder versionCheckerHolder;
    public final ErrorServiceFactory errorServiceFactory;
    public final UserAgentProvider userAgentStringFactory;
    public final StorageServiceFactory cacheServiceFactory;
    public final DeviceIdentityProvider deviceIdServiceFactory;
    public final BackendServiceClientFactory backendServiceClientFactory;
    public final ExecutorFactory executorFactory;
    public final ConnectivityServiceFactory connectivityServiceFactory;

    public SecurityComponents(final Context context, final SecurityConfiguration configuration,
            final String cachePrefix, final Function1<? super ConfigError, Unit> errorHandler) {
        executorFactory = new DefaultExecutorFactory();
        errorServiceFactory = new ErrorServiceFactory();
        userAgentStringFactory = new UserAgentProvider(configuration.userAgentPostfix);
        // Converts seconds to milliseconds; a missing configuration falls back to 86400 s, which
        // gives 86,400,000 ms, and a maxAge of 3600 gives 3,600,000 ms.
        long appConfigTimeout = TimeUnit.SECONDS.toMillis(configuration.appConfigServiceConfiguration == null
                ? 86400L : configuration.appConfigServiceConfiguration.maxAge);
        long cddcTimeout = TimeUnit.SECONDS.toMillis(configuration.cddcServiceConfiguration == null
                ? 86400L : configuration.cddcServiceConfiguration.maxAge);
        CacheTimeouts cacheTimeouts = new CacheTimeouts(appConfigTimeout, cddcTimeout);
        cacheServiceFactory = new StorageServiceFactory(context, cacheTimeouts, cachePrefix);
        deviceIdServiceFactory = new DeviceIdentityProvider(context, cacheServiceFactory, executorFactory);
        backendServiceClientFactory = new BackendServiceClientFactory(configuration.defaultSslPin,
                deviceIdServiceFactory, errorServiceFactory, userAgentStringFactory);

        // Without an app config service configuration the factory and holder stay null, and
        // checkAppVersion then throws ConfigurationException.
        appConfigServiceFactory = configuration.appConfigServiceConfiguration == null ? null
                : new AppConfigServiceFactory(context, configuration.appConfigServiceConfiguration,
                        backendServiceClientFactory, cacheServiceFactory, executorFactory, configuration.defaultAppConfig);

        // The version checker exists only when the app config service does.
        versionCheckerHolder = appConfigServiceFactory == null ? null : new VersionCheckerHolder(appConfigServiceFactory);

        connectivityServiceFactory = new ConnectivityServiceFactory(context);

        cddcService = configuration.cddcServiceConfiguration == null ? null
                : new ServiceLocator(context, configuration.rootingThreshold, configuration.cddcServiceConfiguration,
                        backendServiceClientFactory, executorFactory, deviceIdServiceFactory, cacheServiceFactory, connectivityServiceFactory
        );

        // The handler goes into the holder that SslPinningEventListener reads when a pinned call
        // fails.
        if (errorHandler != null) {
            final ErrorHandlerHolder errorHandlerHolder = errorServiceFactory.errorService.get();
            errorHandlerHolder.errorHandler = errorHandler;
        }

        // Forcing these lazy values here moves their setup cost, and any exception their setup
        // throws, into this constructor rather than their first use.
        if (appConfigServiceFactory != null) appConfigServiceFactory.getService();
        deviceIdServiceFactory.getIdentity();
        if (cddcService != null) cddcService.lazyInstance.get();
    }
}
