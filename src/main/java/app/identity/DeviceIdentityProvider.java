/*
 * Turns a Context and a StorageServiceFactory into one shared DeviceIdentity. The constructor
 * keeps both and wraps an inner initializer in a LazyValue, and getIdentity only asks that
 * LazyValue.
 */
package app.identity;

import android.content.Context;
import android.provider.Settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the device identity once, on the first getIdentity.
 */
public final class DeviceIdentityProvider {
    public final Context context;
    public final StorageServiceFactory storageServiceFactory;
    public final LazyValue<DeviceIdentity> identity;

    public DeviceIdentityProvider(Context context, StorageServiceFactory storageServiceFactory,
            ExecutorFactory executorFactory) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storageServiceFactory, "storageServiceFactory");
        Intrinsics.checkNotNullParameter(executorFactory, "executorFactory");
        this.context = context;
        this.storageServiceFactory = storageServiceFactory;
        // The initializer is passed in place of a built identity, so the constructor reads neither
        // Settings nor storage.
        this.identity = new LazyValue<>(new IdentityInitializer());
    }

    public final DeviceIdentity getIdentity() {
        return identity.get();
    }

    /**
     * Non-static inner class, so invoke reads the outer context and storageServiceFactory fields
     * at the time it runs.
     */
    private final class IdentityInitializer extends Lambda<DeviceIdentity> implements Function0<DeviceIdentity> {
        IdentityInitializer() {
            super(0);
        }

        @Override
        public DeviceIdentity invoke() {
            return new DeviceIdentity(
                    Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
                    storageServiceFactory.getStorage());
        }
    }
}
