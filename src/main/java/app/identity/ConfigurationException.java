/*
 * Unchecked, message-only exception; checkAppVersion throws it when no app config service exists.
 */
package app.identity;

public final class ConfigurationException extends RuntimeException {

	public ConfigurationException(final String msg) {
		super(msg);
	}
}
