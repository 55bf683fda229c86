/*
 * Builds an AppConfigHolder around the security client's app config loader, calling getService so
 * that the loader gets built if it is not built yet; the holder receives null when no app config
 * service was configured.
 */
package app.identity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerInitializer extends Lambda<AppConfigHolder> implements Function0<AppConfigHolder> {

    public final SecurityClient securityClient;

    @Override
    public AppConfigHolder invoke() {
        return new AppConfigHolder(
                securityClient.securityComponents.appConfigServiceFactory != null
                        ? securityClient.securityComponents.appConfigServiceFactory.getService() : null);
    }

    public ErrorHandlerInitializer(final SecurityClient securityClient) {
        super(0);
        this.securityClient = securityClient;
    }
}
