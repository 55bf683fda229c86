package app.identity;

/**
 * The cached app config, the installation id and the device key kept by the storage service.
 */
public interface SecureStorage {
	boolean isAppConfigExpired();
	
	String getInstallationId();
	
	void setAppConfig(String appConfig);

	String getDeviceKey();
	
	void setDeviceKey(String deviceKey);
	
	String getAppConfig();
}
