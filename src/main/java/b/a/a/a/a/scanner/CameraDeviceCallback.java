/*
 * Handles camera2 device state changes for one CameraPreview. On open it stores the device in the
 * preview and runs preview setup, sending any exception to the preview's errorCallback. On
 * disconnect or error it closes whatever device the preview holds and clears that field. All three
 * callbacks write the preview's shared cameraDevice field.
 */
package b.a.a.a.a.scanner;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;

import kotlin.jvm.internal.Intrinsics;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {

    public final CameraPreview preview;

    public CameraDeviceCallback(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter(cameraDevice, "camera");
        // The device stored in the preview is closed; if onOpened never ran this is null and
        // nothing is closed.
        CameraDevice openDevice = this.preview.cameraDevice;
        if (openDevice != null) {
            openDevice.close();
        }
        this.preview.cameraDevice = null;
    }

    @Override
    public void onError(CameraDevice cameraDevice, int error) {
        Intrinsics.checkNotNullParameter(cameraDevice, "camera");
        // Every error is handled like a disconnect, then reported with its code to errorCallback.
        CameraDevice openDevice = this.preview.cameraDevice;
        if (openDevice != null) {
            openDevice.close();
        }
        this.preview.cameraDevice = null;
        // The error code becomes part of the message: error 3 gives "camera device error 3" with
        // reason CAMERA_ERROR.
        this.preview.errorCallback.invoke(new CameraAccessException(CameraAccessException.CAMERA_ERROR, "camera device error " + error));
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        Intrinsics.checkNotNullParameter(cameraDevice, "camera");
        // The device is stored first, so it is in place when initPreview runs.
        this.preview.cameraDevice = cameraDevice;
        // The lock is this callback object, so overlapping onOpened calls on the same callback run
        // initPreview one at a time.
        synchronized (this) {
            try {
                this.preview.initPreview();
            } catch (Exception e) {
                this.preview.errorCallback.invoke(e);
            }
        }
    }
}
