/*
 * Builds the secure storage lazily. When getStorage reads the lazy value, the initializer creates
 * a KeystoreCipher and opens private shared preferences named from the app identity label. It
 * wraps them in encrypted preferences and hands them, with the cache timeouts, to the store.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StorageServiceFactory {
	public final Context context;
	public final CacheTimeouts timeouts;
	public final AppIdentity appIdentity;
	public final LazyValue<PrefsCacheStore> storageProvider;

	public StorageServiceFactory(final Context context, final CacheTimeouts timeouts, final String cachePrefix) {
		this.context = context;
		this.timeouts = timeouts;
		this.appIdentity = new AppIdentity(context, cachePrefix);
		this.storageProvider = new LazyValue<>(new StorageInitializer());
	}

	public final SecureStorage getStorage() {
		return storageProvider.get();
	}

	private final class StorageInitializer extends Lambda<PrefsCacheStore> implements Function0<PrefsCacheStore> {
		public StorageInitializer() {
			super(0);
		}

		@Override
		public PrefsCacheStore invoke() {
			final KeystoreCipher encryptionService = new KeystoreCipher(context);
			// Without a label the base file name is used alone; with a label, the label follows a
			// dot, so different labels get separate preference files.
			final SharedPreferences sharedPreferences = appIdentity.context.getSharedPreferences(
					appIdentity.label == null ? "rch-ass" : "rch-ass." + appIdentity.label,
					Context.MODE_PRIVATE);
			final EncryptedSharedPreferences preferences = new EncryptedSharedPreferences(sharedPreferences, encryptionService);
			return new PrefsCacheStore(
					preferences,
					timeouts);
		}
	}
}
