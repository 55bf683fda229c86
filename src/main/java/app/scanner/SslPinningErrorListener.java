/*
 * Reacts to security client configuration errors by passing only SSL pinning verification failures
 * on to the network security service.
 */
package app.scanner;

import app.identity.ConfigError;
import app.identity.SecurityClient;

public final class SslPinningErrorListener implements SecurityClient.ErrorHandler {

    public final NetworkSecurityService networkSecurityService;

    public SslPinningErrorListener(NetworkSecurityService networkSecurityService) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkSecurityService, "networkSecurityService");
        this.networkSecurityService = networkSecurityService;
    }

    @Override // app.identity.SecurityClient.ErrorHandler
    public void handleError(ConfigError configError) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configError, "errorCode");
        // Every other ConfigError value is ignored here.
        if (configError == ConfigError.SSL_PINNING_VERIFICATION_FAILED) {
            this.networkSecurityService.handleSslError();
        }
    }
}
