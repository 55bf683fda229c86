/*
 * Reports certificate pinning failures: when an OkHttp call fails with SSLPeerUnverifiedException,
 * the listener passes SSL_PINNING_VERIFICATION_FAILED to the handler in the shared error holder.
 */
package app.identity;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Call;
import okhttp3.EventListener;

public final class SslPinningEventListener extends EventListener {

	public final ErrorHandlerHolder errorService;

	@Override
	public void callFailed(final Call call, final IOException ioe) {
		// Other I/O failures are ignored.
		if (ioe instanceof SSLPeerUnverifiedException) {
			this.errorService.errorHandler.invoke(ConfigError.SSL_PINNING_VERIFICATION_FAILED);
		}
	}

	public SslPinningEventListener(final ErrorHandlerHolder errorService) {
		super();
		this.errorService = errorService;
	}
}
