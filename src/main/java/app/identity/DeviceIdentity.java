package app.identity;

/**
 * The device id (null where the system gives none) and the installation id.
 */
public final class DeviceIdentity {
    public final String deviceId;
    public final SecureStorage storage;

    public DeviceIdentity(String deviceId, SecureStorage storage) {
        this.deviceId = deviceId;
        this.storage = storage;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * The installation UUID, made and stored the first time it is asked for.
     */
    public final String getInstallationId() {
        return storage.getInstallationId();
    }
}
