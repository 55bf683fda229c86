/*
 * Creates and caches one OkHttp client per backend service configuration. createClient looks the
 * configuration up in a concurrent map. On a miss it registers a lazily built client under a lock,
 * so equal configurations share one client. Each client gets this factory's single shared event
 * listener, a certificate pin for the service host, a two-second call timeout and two
 * interceptors, plus a network interceptor when the configuration has an API key. The listener is
 * itself built lazily from the error service's handler holder.
 */
package app.identity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import okhttp3.CertificatePinner;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import unnamed.ClientInterceptor;

public final class BackendServiceClientFactory {

    public final String defaultSslPin;
    public final DeviceIdentityProvider deviceIdServiceFactory;
    public final ErrorServiceFactory errorServiceFactory;
    public final UserAgentProvider userAgentStringFactory;

    /**
     * Keyed by BackendServiceConfiguration equality, which compares url, apiKey, maxAge and
     * sslPin; two configurations that differ only in maxAge, say 3600 and 86400, get separate
     * clients.
     */
    public final Map<BackendServiceConfiguration, LazyValue<OkHttpClient>> clientCache;
    public final LazyValue<SslPinningEventListener> eventListenerProvider;

    public BackendServiceClientFactory(final String defaultSslPin,
                                       final DeviceIdentityProvider deviceIdServiceFactory,
                                       final ErrorServiceFactory errorServiceFactory,
                                       final UserAgentProvider userAgentStringFactory) {
        this.defaultSslPin = defaultSslPin;
        this.deviceIdServiceFactory = deviceIdServiceFactory;
        this.errorServiceFactory = errorServiceFactory;
        this.userAgentStringFactory = userAgentStringFactory;

        clientCache = new ConcurrentHashMap<>();
        eventListenerProvider = new LazyValue<>(new EventListenerInitializer());
    }

    public final OkHttpClient createClient(final BackendServiceConfiguration serviceConfiguration) {
        // The lock-free read serves the cached case; the second lookup inside the lock stops two
        // threads that both missed from registering two clients for the same configuration.
        LazyValue<OkHttpClient> requestedInstance = clientCache.get(serviceConfiguration);
        if (requestedInstance == null) {
            synchronized (this) {
                requestedInstance = clientCache.get(serviceConfiguration);
                if (requestedInstance == null) {
                    final class ClientFactoryInitializer extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
                        ClientFactoryInitializer() {
                            super(0);
                        }

                        @Override
                        public OkHttpClient invoke() {
                            final OkHttpClient.Builder builder = new OkHttpClient.Builder();

                            final EventListener eventListener = eventListenerProvider.get();
                            builder.eventListener(eventListener);

                            final List<CertificatePinner.Pin> sslFingerprints = new ArrayList<>();
                            String activePin = serviceConfiguration.sslPin;
                            // A configuration without its own pin falls back to the factory-wide
                            // default pin.
                            if (activePin == null) activePin = defaultSslPin;
                            // A blank pin, or a URL with no host, leaves the set empty, so the
                            // pinner built below holds no pins for this client.
                            if (!StringsKt.isBlank(activePin)) {
                                final String domain = serviceConfiguration.url.getHost();
                                if (domain != null) {
                                    final String[] pins = new String[]{activePin};
                                    for (int index = 0; index < pins.length; index++) {
                                        final String pin = pins[index];
                                        sslFingerprints.add(new CertificatePinner.Pin(domain, pin));
                                    }
                                }
                            }
                            builder.certificatePinner(new CertificatePinner(CollectionsKt.toSet(sslFingerprints), null));

                            // Application interceptors run in the order they are added, so this
                            // one runs before the one added after the timeout.
                            builder.addInterceptor(new ClientInterceptor(0, BackendServiceClientFactory.this));
                            builder.callTimeout(2L, TimeUnit.SECONDS);
                            builder.addInterceptor(new ClientInterceptor(1, BackendServiceClientFactory.this));

                            if (serviceConfiguration.apiKey != null) {
                                // Added as a network interceptor, so it sees each request actually
                                // sent on the network, and only for configurations that carry an
                                // API key.
                                builder.addNetworkInterceptor(new ClientInterceptor(2, serviceConfiguration));
                            }

                            return new OkHttpClient(builder);
                        }
                    }

                    // Only the lazy wrapper is created under the lock; the client itself is built
                    // by the get() below, outside the lock.
                    requestedInstance = new LazyValue<>(new ClientFactoryInitializer());
                    clientCache.put(serviceConfiguration, requestedInstance);
                }
            }
        }

        return requestedInstance.get();
    }

    /**
     * Helper object that instantiates the SslPinningEventListener
     */
    private final class EventListenerInitializer extends Lambda<SslPinningEventListener> implements Function0<SslPinningEventListener> {
        EventListenerInitializer() {
            super(0);
        }

        @Override
        public SslPinningEventListener invoke() {
            // Takes the holder from the error service, so every pinning failure this listener
            // reports goes to that one shared holder.
            return new SslPinningEventListener(errorServiceFactory.errorService.get());
        }
    }

    public static final class Companion {
        public Companion() {}
    }

    public static final Companion companion = new Companion();
}
