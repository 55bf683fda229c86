package app.identity;

import android.content.Context;

import l.n.b.k_2;

/**
 * Holds a lazy DeviceReporter; nothing is built until lazyInstance.get().
 */
public final class ServiceLocator {
    public final LazyValue<DeviceReporter> lazyInstance;

    public ServiceLocator(Context context,
                          int rootThreshold,
                          BackendServiceConfiguration backendServiceConfiguration,
                          BackendServiceClientFactory backendServiceClientFactory,
                          ExecutorFactory executorFactory,
                          DeviceIdentityProvider deviceIdServiceFactory,
                          StorageServiceFactory cacheServiceFactory,
                          ConnectivityServiceFactory connectivityServiceFactory) {
        // Every dependency is null-checked here, so a bad argument fails at construction rather
        // than on first use.
        k_2.d(context, "context");
        k_2.d(backendServiceConfiguration, "backendServiceConfiguration");
        k_2.d(backendServiceClientFactory, "backendServiceClientFactory");
        k_2.d(executorFactory, "executorFactory");
        k_2.d(deviceIdServiceFactory, "deviceIdServiceFactory");
        k_2.d(cacheServiceFactory, "cacheServiceFactory");
        k_2.d(connectivityServiceFactory, "connectivityServiceFactory");
        // ServiceCreator takes the client factory before the configuration, the reverse of this
        // constructor's order.
        LazyValue created = new LazyValue(new ServiceCreator(context, rootThreshold, backendServiceClientFactory, backendServiceConfiguration, executorFactory, deviceIdServiceFactory, cacheServiceFactory, connectivityServiceFactory));

        this.lazyInstance = created;
    }
}
