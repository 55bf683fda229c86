package app.identity;

/**
 * Session and device credentials kept by the storage service.
 */
public interface SecureStorage {
	boolean hasSession();
	
	String getSessionId();
	
	void setDeviceSecret(String deviceSecret);

	String getDeviceKey();
	
	void setDeviceKey(String deviceKey);
	
	String getDeviceSecret();
}
