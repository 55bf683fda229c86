package app.identity;

/**
 * Session and device credentials kept by the storage service. The device secret can only be read
 * through this interface.
 */
public interface SecureStorage {
	boolean hasSession();
	
	String getSessionId();
	
	void setSessionId(String sessionId);

	String getDeviceKey();
	
	void setDeviceKey(String deviceKey);
	
	String getDeviceSecret();
}
