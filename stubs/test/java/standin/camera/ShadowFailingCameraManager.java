// Stand-in for a camera that fails to open (CameraManager.openCamera): Robolectric's camera
// manager, counting the opens (for FakeCamera.picture), except that FakeCamera.failOpen(...) makes
// an open throw CameraAccessException, or be answered by StateCallback.onError(ERROR_CAMERA_DEVICE)
// instead of onOpened.
package standin.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;

/**
 * Only the API 35 openCameraDeviceUserAsync path is replaced. On a lower SDK, opens go through
 * Robolectric's manager, which neither records them nor fails them.
 */
@Implements(CameraManager.class)
public class ShadowFailingCameraManager extends ShadowCameraManager {

  @Override
  @Implementation(minSdk = 35)
  protected CameraDevice openCameraDeviceUserAsync(
      String cameraId,
      CameraDevice.StateCallback callback,
      Executor executor,
      int uid,
      int oomScoreOffset,
      int rotationOverride) {
    FakeCamera.recordOpen();
    switch (FakeCamera.failure()) {
      case ACCESS_EXCEPTION:
        throw sneaky(
            new CameraAccessException(
                CameraAccessException.CAMERA_ERROR, "camera " + cameraId + " failed to open"));
      case DEVICE_ERROR:
        return super.openCameraDeviceUserAsync(
            cameraId, failing(callback), executor, uid, oomScoreOffset, rotationOverride);
      default:
        return super.openCameraDeviceUserAsync(
            cameraId, callback, executor, uid, oomScoreOffset, rotationOverride);
    }
  }

  /** Turns onOpened into onError(ERROR_CAMERA_DEVICE), as a camera whose HAL fails does. */
  private static CameraDevice.StateCallback failing(CameraDevice.StateCallback cb) {
    return new CameraDevice.StateCallback() {
      @Override
      public void onOpened(CameraDevice camera) {
        cb.onError(camera, CameraDevice.StateCallback.ERROR_CAMERA_DEVICE);
      }

      @Override
      public void onDisconnected(CameraDevice camera) {
        cb.onDisconnected(camera);
      }

      @Override
      public void onError(CameraDevice camera, int error) {
        cb.onError(camera, error);
      }

      @Override
      public void onClosed(CameraDevice camera) {
        cb.onClosed(camera);
      }
    };
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
    throw (T) t;
  }
}
