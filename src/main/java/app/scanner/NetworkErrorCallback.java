/*
 * OkHttp event listener that reacts to failed calls. When a call fails with an SSLException, it
 * logs the exception and asks NetworkSecurityService to handle the SSL error. Any other
 * IOException is ignored here.
 */
package app.scanner;

import android.util.Log;

import java.io.IOException;

import javax.net.ssl.SSLException;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkErrorCallback extends okhttp3.EventListener {
    public final NetworkSecurityService networkSecurityService;

    @Override
    public void callFailed(okhttp3.Call call, IOException ioe) {
        Intrinsics.checkParameterIsNotNull(call, "call");
        Intrinsics.checkParameterIsNotNull(ioe, "ioe");

        // Subclasses of SSLException, such as handshake failures, also pass this check.
        if (ioe instanceof SSLException) {
            Log.d("###", "ssl e:", ioe);
            this.networkSecurityService.handleSslError();
        }
    }

    public NetworkErrorCallback(NetworkSecurityService networkSecurityService) {
        super();
        Intrinsics.checkParameterIsNotNull(networkSecurityService, "networkSecurityService");
        this.networkSecurityService = networkSecurityService;
    }
}
