// Stand-in for a camera2 capture session on the device (CameraCaptureSessionImpl): Robolectric's
// session accepts requests and does nothing; here a repeating request (setRepeatingRequest, or
// CameraX's setSingleRepeatingRequest) starts the session's sensor (FakeSensor), which posts
// buffers to the request's target surfaces, and one-off captures are exposed once. Every request
// is recorded for tests (FakeCamera.submittedRequests()).
package standin.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowCameraCaptureSession extends ShadowCameraCaptureSessionImpl {
  @RealObject private CameraCaptureSessionImpl session;
  private FakeSensor sensor;
  private boolean closed;

  private synchronized FakeSensor sensor() {
    if (sensor == null) sensor = new FakeSensor(session);
    return sensor;
  }

  /** Where callbacks of a Handler-style call go: the handler, or the caller's looper. */
  private static Executor executor(CameraCaptureSession.CaptureCallback cb, Handler handler) {
    if (cb == null) return null;
    if (handler == null) {
      Looper looper = Looper.myLooper();
      if (looper == null) {
        throw new IllegalArgumentException("No handler given, and current thread has no looper!");
      }
      handler = new Handler(looper);
    }
    return handler::post;
  }

  @Override
  @Implementation
  protected int setRepeatingRequest(
      CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
    return sensor().setRepeating(request, callback, executor(callback, handler));
  }

  @Override
  @Implementation
  protected int setSingleRepeatingRequest(
      CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
    return sensor().setRepeating(request, callback, executor);
  }

  @Override
  @Implementation
  protected int capture(
      CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
    return sensor().capture(request, callback, executor(callback, handler));
  }

  @Override
  @Implementation
  protected int captureSingleRequest(
      CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) {
    return sensor().capture(request, callback, executor);
  }

  /**
   * Each request gets its own sequence id and its own onCaptureSequenceCompleted, and the last id
   * is returned, or -1 for an empty list; a device gives the whole burst one sequence id and
   * rejects an empty list with IllegalArgumentException.
   */
  @Implementation
  protected int captureBurst(
      List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
    int id = -1;
    Executor executor = executor(callback, handler);
    for (CaptureRequest r : requests) id = sensor().capture(r, callback, executor);
    return id;
  }

  @Implementation
  protected int captureBurstRequests(
      List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback callback) {
    int id = -1;
    for (CaptureRequest r : requests) id = sensor().capture(r, callback, executor);
    return id;
  }

  @Implementation
  protected void stopRepeating() {
    sensor().stopRepeating();
  }

  @Implementation
  protected void abortCaptures() {
    sensor().abortCaptures();
  }

  @Override
  @Implementation
  protected void close() {
    synchronized (this) {
      if (closed) return;
      closed = true;
    }
    stopSensor();
    super.close();
  }

  void stopSensor() {
    sensor().close();
  }
}
