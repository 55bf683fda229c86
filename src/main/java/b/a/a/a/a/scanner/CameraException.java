package b.a.a.a.a.scanner;

public final class CameraException extends Exception {
    public CameraException(CameraErrorCode cameraErrorCode) {
        // The constant name becomes the message, for example "NO_CAMERA_FOUND".
        super(cameraErrorCode.name());
        l.n.b.k_2.d(cameraErrorCode, "errorCode");
    }
}
