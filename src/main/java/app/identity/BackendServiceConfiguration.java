package app.identity;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

/**
 * Specifies a backend service.
 *
 * @param url
 *            The URL of the service, must be set
 * @param apiKey
 *            Optional. Api key. Default null.
 * @param sslPin
 *            Optional. The SSL pin of the service. Default null.
 * @param maxAge
 *            Caching time in seconds. Default value 24 hours
 */
public final class BackendServiceConfiguration {
	public final Uri url;
	public final String apiKey;
    public final String sslPin;
    public final long maxAge;

    /**
     * Bit 2 forces apiKey to null, bit 4 forces maxAge to 86400 seconds and bit 8 forces sslPin to
     * null. For example, defaults 6 applies the first two, and the url is always taken as given.
     */
    public BackendServiceConfiguration(final Uri url, final String apiKey, final long maxAge, final String sslPin, final int defaults) {
        // a set bit in defaults selects the default value of the matching argument
        this.url = url;
        this.apiKey = (defaults & 2) != 0 ? null : apiKey;
        this.maxAge = (defaults & 4) != 0 ? 86400L : maxAge;
        this.sslPin = (defaults & 8) != 0 ? null : sslPin;
    }

    /**
     * Compares all four fields. Because this object is the client cache key, a different apiKey or
     * maxAge gives a separate client.
     */
    @Override
    public boolean equals(final Object other) {
		if (this != other) {
            if (other instanceof BackendServiceConfiguration) {
				BackendServiceConfiguration configuration = (BackendServiceConfiguration)other;
                if (Intrinsics.areEqual(this.url, configuration.url)
                        && Intrinsics.areEqual(this.apiKey, configuration.apiKey)
                        && this.maxAge == configuration.maxAge
                        && Intrinsics.areEqual(this.sslPin, configuration.sslPin)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		Uri url = this.url;
		// Hashes the same fields as equals with the usual multiplier of 31, counting null as 0.
		int hash = (url != null ? url.hashCode() : 0) * 31;
		String text = this.apiKey;
		int result = ((hash + (text != null ? text.hashCode() : 0)) * 31);
		result = (result + Long.hashCode(this.maxAge)) * 31;
		text = this.sslPin;
		return result + (text != null ? text.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "BackendServiceConfiguration(url=" + this.url + ", apiKey=" + this.apiKey + ", maxAge=" + this.maxAge + ", sslPin=" + this.sslPin + ")";
	}
}
