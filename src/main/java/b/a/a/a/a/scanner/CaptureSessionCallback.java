/*
 * Completes capture session setup for a CameraPreview. Once the session is configured, it builds a
 * preview capture request that targets both the display surface and the preview's image reader
 * surface, with the preview's flash mode and automatic control mode. It then stores the builder
 * and the session on the preview. If a start was requested before configuration finished, it
 * clears pendingStart and calls startPreview. A configuration failure reaches errorCallback as a
 * CameraException.
 */
package b.a.a.a.a.scanner;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback {

    public final CameraPreview preview;

    public final CameraDevice device;

    public final Surface surface;

    public CaptureSessionCallback(CameraPreview cameraPreview, CameraDevice cameraDevice, Surface surface) {
        this.preview = cameraPreview;
        this.device = cameraDevice;
        this.surface = surface;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        // Reports configuration failure as a CameraException to the preview's error callback.
        this.preview.errorCallback.invoke(new CameraException(CameraErrorCode.CONFIGURATION_FAILED));
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        Intrinsics.checkNotNullParameter(cameraCaptureSession, "session");
        CaptureRequest.Builder captureBuilder;
        try {
            // An IllegalStateException, raised once the device is closed, ends the callback
            // silently. In that case no builder or session is stored.
            captureBuilder = this.device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (IllegalStateException unused) {
            return;
        } catch (CameraAccessException e) {
            // onConfigured cannot declare the checked CameraAccessException, so it is rethrown
            // unchecked.
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue(captureBuilder, "try {\n                  \u2026                        }");
        captureBuilder.set(CaptureRequest.FLASH_MODE, this.preview.flashMode);
        // With both surfaces as targets, each frame of this request reaches both the display and
        // the image reader.
        captureBuilder.addTarget(this.surface);
        captureBuilder.addTarget(this.preview.imageReader.getSurface());
        captureBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        CameraPreview cameraPreview = this.preview;
        // The builder and session are stored before startPreview is called, so both are in place
        // when it runs.
        cameraPreview.captureBuilder = captureBuilder;
        cameraPreview.captureSession = cameraCaptureSession;
        // The flag covers a start asked for before the session existed; clearing it first means
        // one request triggers one deferred start.
        if (cameraPreview.pendingStart) {
            cameraPreview.pendingStart = false;
            cameraPreview.startPreview();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so no throws clause is needed; the
        // return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
