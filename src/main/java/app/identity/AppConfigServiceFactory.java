/*
 * Defers building the app config loader until something asks for it. The constructor only packs
 * its six arguments into an initializer and wraps that initializer in a LazyValue. getService
 * reads that value, which runs the initializer. The initializer asks the shared client factory for
 * an HTTP client for the service configuration and takes the service URL from the same
 * configuration. It then hands these to the loader together with the storage, an executor and the
 * default and failover config text.
 */
package app.identity;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppConfigServiceFactory {

    /**
     * Public, so code that holds this factory can read the lazy value directly as well as through
     * getService.
     */
    public final LazyValue<AppConfigLoader> service;

    public AppConfigServiceFactory(final Context context,
                                   final BackendServiceConfiguration backendServiceConfiguration,
                                   final BackendServiceClientFactory backendServiceClientFactory,
                                   final StorageServiceFactory cacheServiceFactory,
                                   final ExecutorFactory executorFactory,
                                   final String defaultAndFailoverConfig) {
        service = new LazyValue<>(new AppConfigServiceInitializer(context, backendServiceClientFactory, backendServiceConfiguration, cacheServiceFactory, executorFactory, defaultAndFailoverConfig));
    }

    public final AppConfigLoader getService() {
        return service.get();
    }

    public static final class AppConfigServiceInitializer extends Lambda<AppConfigLoader> implements Function0<AppConfigLoader> {
        public final Context context;
        public final BackendServiceClientFactory backendServiceClientFactory;
        public final BackendServiceConfiguration backendServiceConfiguration;
        public final StorageServiceFactory storageServiceFactory;
        public final ExecutorFactory executorFactory;
        public final String defaultAndFailoverConfig;

        public AppConfigServiceInitializer(final Context context, final BackendServiceClientFactory backendServiceClientFactory, final BackendServiceConfiguration backendServiceConfiguration, final StorageServiceFactory storageServiceFactory, final ExecutorFactory executorFactory, final String defaultAndFailoverConfig) {
            super(0);
            this.context = context;
            this.backendServiceClientFactory = backendServiceClientFactory;
            this.backendServiceConfiguration = backendServiceConfiguration;
            this.storageServiceFactory = storageServiceFactory;
            this.executorFactory = executorFactory;
            this.defaultAndFailoverConfig = defaultAndFailoverConfig;
        }

        @Override
        public AppConfigLoader invoke() {

            // Because createClient is called here and not in the constructor, the OkHttp client is
            // built only when the loader itself is built; an equal configuration reuses the client
            // cached by BackendServiceClientFactory.
            return new AppConfigLoader(context, backendServiceClientFactory.createClient(backendServiceConfiguration),
                    backendServiceConfiguration.url,
                    storageServiceFactory.getStorage(),
                    executorFactory.executor(),
                    defaultAndFailoverConfig);
        }
    }
}
