/*
 * Zero-argument function that assembles a DeviceReporter from stored dependencies each time it is
 * invoked. invoke builds a backend client from the configuration and passes along the
 * configuration's url. It also takes the scheduled and plain executors from the executor factory,
 * the identity and storage from their providers, and the shared ConnectivityReceiver from the
 * connectivity factory's LazyValue. ServiceLocator wraps it in a LazyValue, so this assembly
 * normally happens once.
 */
package app.identity;

import android.content.Context;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ServiceCreator extends Lambda<DeviceReporter> implements Function0<DeviceReporter> {
    public final Context context;
    public final int rootThreshold;
    public final BackendServiceClientFactory backendServiceClientFactory;
    public final BackendServiceConfiguration backendServiceConfiguration;
    public final ExecutorFactory executorFactory;
    public final DeviceIdentityProvider deviceIdServiceFactory;
    public final StorageServiceFactory cacheServiceFactory;
    public final ConnectivityServiceFactory connectivityServiceFactory;

    @Override
    public DeviceReporter invoke() {
        // Every factory call happens here, on first use, and not when ServiceCreator is
        // constructed; an exception from any of them propagates out of LazyValue.get and leaves
        // the value unset, so a later get tries again.
        return new DeviceReporter(this.context, this.rootThreshold, this.backendServiceClientFactory.createClient(this.backendServiceConfiguration), this.backendServiceConfiguration.url, this.executorFactory.scheduledExecutor(), this.executorFactory.executor(), this.deviceIdServiceFactory.getIdentity(), this.cacheServiceFactory.getStorage(), this.connectivityServiceFactory.lazyService.get());
    }


    /**
     * Stores its arguments without null checks; ServiceLocator checks every object argument before
     * constructing this.
     */
    public ServiceCreator(Context context,
                          int rootThreshold,
                          BackendServiceClientFactory backendServiceClientFactory,
                          BackendServiceConfiguration backendServiceConfiguration,
                          ExecutorFactory executorFactory,
                          DeviceIdentityProvider deviceIdServiceFactory,
                          StorageServiceFactory cacheServiceFactory,
                          ConnectivityServiceFactory connectivityServiceFactory) {
        super(0);
        this.context = context;
        this.rootThreshold = rootThreshold;
        this.backendServiceClientFactory = backendServiceClientFactory;
        this.backendServiceConfiguration = backendServiceConfiguration;
        this.executorFactory = executorFactory;
        this.deviceIdServiceFactory = deviceIdServiceFactory;
        this.cacheServiceFactory = cacheServiceFactory;
        this.connectivityServiceFactory = connectivityServiceFactory;
    }
}
