/*
 * Holds the single, lazily built DeviceReporter for the given dependencies. The constructor
 * null-checks every object argument and wraps them all in a ServiceCreator inside a LazyValue, so
 * nothing is created until lazyInstance.get is first called, and later calls return the same
 * reporter.
 */
package app.identity;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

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
        // rootThreshold is a primitive int, so it is passed on without a check.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(backendServiceConfiguration, "backendServiceConfiguration");
        Intrinsics.checkNotNullParameter(backendServiceClientFactory, "backendServiceClientFactory");
        Intrinsics.checkNotNullParameter(executorFactory, "executorFactory");
        Intrinsics.checkNotNullParameter(deviceIdServiceFactory, "deviceIdServiceFactory");
        Intrinsics.checkNotNullParameter(cacheServiceFactory, "cacheServiceFactory");
        Intrinsics.checkNotNullParameter(connectivityServiceFactory, "connectivityServiceFactory");
        // ServiceCreator takes the client factory before the configuration, the reverse of this
        // constructor's parameter order, so the two are swapped here when passed on.
        this.lazyInstance = new LazyValue<>(new ServiceCreator(context, rootThreshold, backendServiceClientFactory, backendServiceConfiguration, executorFactory, deviceIdServiceFactory, cacheServiceFactory, connectivityServiceFactory));
    }
}
