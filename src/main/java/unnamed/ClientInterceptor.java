package unnamed;

import java.io.IOException;

import app.identity.BackendServiceClientFactory;
import app.identity.BackendServiceConfiguration;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds one header to every request of a backend client. Kind 0 adds the user agent and kind 1 the
 * device id, both from the client factory given as target; kind 2 adds the API key of the service
 * configuration given as target. A null value adds nothing.
 */
public final class ClientInterceptor implements Interceptor {
    public final int kind;
    public final Object target;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        final String name;
        final String value;
        switch (kind) {
            case 0:
                name = "User-Agent";
                value = ((BackendServiceClientFactory) target).userAgentStringFactory.userAgent.get();
                break;
            case 1:
                name = "X-Device-Id";
                value = ((BackendServiceClientFactory) target).deviceIdServiceFactory.getIdentity().getDeviceId();
                break;
            default:
                name = "X-Api-Key";
                value = ((BackendServiceConfiguration) target).apiKey;
                break;
        }
        Request request = chain.request();
        return chain.proceed(value == null ? request : request.newBuilder().header(name, value).build());
    }

    public ClientInterceptor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
