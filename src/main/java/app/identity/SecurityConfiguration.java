package app.identity;

import kotlin.jvm.internal.Intrinsics;

/**
 * @param appConfigServiceConfiguration
 *            Optional. If this is set the Security Client looks up an app versions in the app config
 *            to determine if an update is required.
 * @param cddcServiceConfiguration
 *            Optional. If null no CDDC service connection will be established.
 * @param rootingThreshold
 *            can be used to set a threshold on the ROOT scanner
 * @param defaultAppConfig
 *            Optional. Default app config handed to the app config service.
 * @param defaultSslPin
 *            The SSL pin used for backend services that have no own pin.
 * @param userAgentPostfix
 *            Text which is appended to the user agent string
 */
public final class SecurityConfiguration {
	public final BackendServiceConfiguration appConfigServiceConfiguration;
	public final BackendServiceConfiguration cddcServiceConfiguration;
	/**
	 * Passed unchanged to the CDDC service locator.
	 */
	public final int rootingThreshold;
	/**
	 * Handed to the app config loader as its default and failover config.
	 */
	public final String defaultAppConfig;
	/**
	 * Used by the client factory whenever a service configuration has no pin of its own. A blank
	 * value leaves such clients without a pin.
	 */
	public final String defaultSslPin;
	public final String userAgentPostfix;

	/**
	 * All values are stored as given, with no checks. A null service configuration turns that
	 * service off in SecurityComponents.
	 */
	public SecurityConfiguration(BackendServiceConfiguration appConfigServiceConfiguration, BackendServiceConfiguration cddcServiceConfiguration, int rootingThreshold, String defaultAppConfig, String defaultSslPin, String userAgentPostfix) {
		this.appConfigServiceConfiguration = appConfigServiceConfiguration;
		this.cddcServiceConfiguration = cddcServiceConfiguration;
		this.rootingThreshold = rootingThreshold;
		this.defaultAppConfig = defaultAppConfig;
		this.defaultSslPin = defaultSslPin;
		this.userAgentPostfix = userAgentPostfix;
    }

	/**
	 * Compares all six fields. Nested service configurations are compared with their own equals.
	 */
	@Override
	public boolean equals(final Object other) {
		if (this != other) {
			if (other instanceof SecurityConfiguration) {
				SecurityConfiguration configuration = (SecurityConfiguration)other;
				if (Intrinsics.areEqual(this.appConfigServiceConfiguration, configuration.appConfigServiceConfiguration)
						&& Intrinsics.areEqual(this.cddcServiceConfiguration, configuration.cddcServiceConfiguration)
						&& this.rootingThreshold == configuration.rootingThreshold
						&& Intrinsics.areEqual(this.defaultAppConfig, configuration.defaultAppConfig)
						&& Intrinsics.areEqual(this.defaultSslPin, configuration.defaultSslPin)
						&& Intrinsics.areEqual(this.userAgentPostfix, configuration.userAgentPostfix)) {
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
		BackendServiceConfiguration serviceConfiguration = this.appConfigServiceConfiguration;
		// Uses the same scheme as BackendServiceConfiguration, a multiplier of 31 with each null
		// counted as 0.
		int result = (serviceConfiguration != null ? serviceConfiguration.hashCode() : 0) * 31;
		serviceConfiguration = this.cddcServiceConfiguration;
		result = ((result + (serviceConfiguration != null ? serviceConfiguration.hashCode() : 0)) * 31);
		result = (result + Integer.hashCode(rootingThreshold)) * 31;
		String text = this.defaultAppConfig;
		result = ((result + (text != null ? text.hashCode() : 0)) * 31);
		text = this.defaultSslPin;
		result = ((result + (text != null ? text.hashCode() : 0)) * 31);
		text = this.userAgentPostfix;
		return result + (text != null ? text.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "SecurityConfiguration(appConfigServiceConfiguration=" + this.appConfigServiceConfiguration
				+ ", cddcServiceConfiguration=" + this.cddcServiceConfiguration
				+ ", rootingThreshold=" + this.rootingThreshold
				+ ", defaultAppConfig=" + this.defaultAppConfig
				+ ", defaultSslPin=" + this.defaultSslPin
				+ ", userAgentPostfix=" + this.userAgentPostfix + ")";
	}
}
