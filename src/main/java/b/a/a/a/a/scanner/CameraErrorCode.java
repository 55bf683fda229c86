/*
 * The failure kinds a CameraException reports through its message.
 */
package b.a.a.a.a.scanner;

public enum CameraErrorCode {
    NO_CAMERA_FOUND,
    PERMISSION_DENIED,
    CONFIGURATION_FAILED
}
