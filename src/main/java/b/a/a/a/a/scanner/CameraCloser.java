/*
 * A Runnable that releases the preview's camera resources in a fixed order: capture session, then
 * camera device, then image reader.
 */
package b.a.a.a.a.scanner;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class CameraCloser implements Runnable {

    public final CameraPreview preview;

    public CameraCloser(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraCaptureSession cameraCaptureSession = this.preview.captureSession;
        // The session is null until configuration succeeds, and is skipped in that case.
        if (cameraCaptureSession != null) {
            cameraCaptureSession.close();
        }
        CameraDevice cameraDevice = this.preview.cameraDevice;
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        // There is no null check, so imageReader must be set before this runs.
        this.preview.imageReader.close();
    }
}
