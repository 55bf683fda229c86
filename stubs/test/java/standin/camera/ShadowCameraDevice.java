// Stand-in for the opened camera device (CameraDeviceImpl): Robolectric's device, plus what a
// device does that it lacks: createCaptureSession with a null Handler reports on the calling
// thread's looper (Robolectric's throws NullPointerException), and closing the device stops the
// sensors of its sessions.
package standin.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
public class ShadowCameraDevice extends ShadowCameraDeviceImpl {
  private final List<CameraCaptureSession> sessions = new CopyOnWriteArrayList<>();

  @Override
  @Implementation
  protected void createCaptureSession(
      List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler)
      throws CameraAccessException {
    if (handler == null) {
      Looper looper = Looper.myLooper();
      if (looper == null) {
        throw new IllegalArgumentException("No handler given, and current thread has no looper!");
      }
      handler = new Handler(looper);
    }
    super.createCaptureSession(outputs, tracking(callback), handler);
  }

  @Override
  @Implementation
  protected void createCaptureSession(SessionConfiguration config) throws CameraAccessException {
    // Unlike a device, which leaves the configuration as given, this stub writes its tracking
    // wrapper into the caller's SessionConfiguration, so that configuration's getStateCallback()
    // afterwards returns the wrapper instead of the callback first set.
    ReflectionHelpers.setField(
        SessionConfiguration.class, config, "mStateCallback", tracking(config.getStateCallback()));
    super.createCaptureSession(config);
  }

  @Override
  @Implementation
  protected void close() {
    for (CameraCaptureSession s : sessions) {
      ShadowCameraCaptureSession shadow = Shadow.extract(s);
      shadow.stopSensor();
    }
    sessions.clear();
    super.close();
  }

  /** Notes each configured session, so that closing the device can stop its sensor. */
  private CameraCaptureSession.StateCallback tracking(CameraCaptureSession.StateCallback cb) {
    return new CameraCaptureSession.StateCallback() {
      @Override
      public void onConfigured(CameraCaptureSession session) {
        sessions.add(session);
        cb.onConfigured(session);
      }

      @Override
      public void onConfigureFailed(CameraCaptureSession session) {
        cb.onConfigureFailed(session);
      }

      @Override
      public void onReady(CameraCaptureSession session) {
        cb.onReady(session);
      }

      @Override
      public void onActive(CameraCaptureSession session) {
        cb.onActive(session);
      }

      @Override
      public void onCaptureQueueEmpty(CameraCaptureSession session) {
        cb.onCaptureQueueEmpty(session);
      }

      @Override
      public void onClosed(CameraCaptureSession session) {
        sessions.remove(session);
        cb.onClosed(session);
      }

      @Override
      public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        cb.onSurfacePrepared(session, surface);
      }
    };
  }
}
