// Stand-in for the camera's sensor and its request queue: one thread per capture session that,
// while a repeating request is set (or one-off captures wait), posts a buffer to each target
// Surface of the request at the sensor's frame rate and reports the capture to the request's
// CaptureCallback. An ImageReader surface gets a frame of the picture (see ShadowCameraImageReader).
package standin.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ImageReader;
import android.view.Surface;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;

final class FakeSensor {
  private static final Set<FakeSensor> running = ConcurrentHashMap.newKeySet();
  private static final AtomicInteger sequenceIds = new AtomicInteger();

  /** A request with where its results go. */
  private static final class Pending {
    final CaptureRequest request;
    final CameraCaptureSession.CaptureCallback callback;
    final Executor executor;
    final int sequenceId;

    Pending(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Executor executor) {
      this.request = request;
      this.callback = callback;
      this.executor = executor;
      this.sequenceId = sequenceIds.incrementAndGet();
    }
  }

  private final CameraCaptureSession session;
  private final Object lock = new Object();
  private final ArrayDeque<Pending> captures = new ArrayDeque<>();
  private Pending repeating;
  private Thread thread;
  private boolean closed;
  private long frameNumber;

  FakeSensor(CameraCaptureSession session) {
    this.session = session;
  }

  int setRepeating(CaptureRequest request, CameraCaptureSession.CaptureCallback cb, Executor ex) {
    FakeCamera.recordRequest(request, true);
    Pending p = new Pending(request, cb, ex);
    synchronized (lock) {
      repeating = p;
      start();
      lock.notifyAll();
    }
    return p.sequenceId;
  }

  int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback cb, Executor ex) {
    FakeCamera.recordRequest(request, false);
    Pending p = new Pending(request, cb, ex);
    synchronized (lock) {
      captures.add(p);
      start();
      lock.notifyAll();
    }
    return p.sequenceId;
  }

  /**
   * Drops only the repeating request, and no onCaptureSequenceCompleted or
   * onCaptureSequenceAborted follows for its sequence id, whereas a device reports one of these
   * once a repeating request is stopped.
   */
  void stopRepeating() {
    synchronized (lock) {
      repeating = null;
    }
  }

  /**
   * Clears only the queued one-off captures and leaves the repeating request running, unlike a
   * device's abortCaptures, which also clears the repeating request and may report onCaptureFailed
   * for discarded captures.
   */
  void abortCaptures() {
    synchronized (lock) {
      captures.clear();
    }
  }

  void close() {
    synchronized (lock) {
      closed = true;
      repeating = null;
      captures.clear();
      lock.notifyAll();
    }
    running.remove(this);
  }

  static void stopAll() {
    for (FakeSensor s : running.toArray(new FakeSensor[0])) {
      s.close();
    }
  }

  private void start() {
    // Once closed, a sensor never starts again, so later requests are recorded and quietly
    // ignored, while a real session that is no longer active throws IllegalStateException.
    if (thread != null || closed) return;
    running.add(this);
    thread = new Thread(this::run, "standin camera sensor");
    thread.setDaemon(true);
    thread.start();
  }

  private void run() {
    long interval = FakeCamera.frameIntervalMillis();
    // A test's application lives as long as the test: a sensor left running stops with it.
    Object test = currentTest();
    while (currentTest() == test) {
      Pending next;
      boolean single;
      synchronized (lock) {
        while (!closed && captures.isEmpty() && repeating == null) {
          try {
            lock.wait(500);
            if (currentTest() != test) closed = true;
          } catch (InterruptedException e) {
            return;
          }
        }
        if (closed) {
          running.remove(this);
          return;
        }
        single = !captures.isEmpty();
        next = single ? captures.poll() : repeating;
      }
      expose(next, single);
      try {
        Thread.sleep(interval);
      } catch (InterruptedException e) {
        return;
      }
    }
    close();
  }

  /** The running test's application (read without making one, unlike getApplication()). */
  private static Object currentTest() {
    return ReflectionHelpers.getStaticField(RuntimeEnvironment.class, "application");
  }

  /** One exposure: a buffer to every target, then the capture callbacks. */
  private void expose(Pending p, boolean single) {
    long timestamp = System.nanoTime();
    long number = frameNumber++;
    Collection<Surface> targets = p.request.getTargets();
    for (Surface surface : targets) {
      post(surface);
    }
    if (p.callback == null || p.executor == null) return;
    TotalCaptureResult result = result(p, timestamp, number);
    try {
      p.executor.execute(
          () -> {
            p.callback.onCaptureStarted(session, p.request, timestamp, number);
            p.callback.onCaptureCompleted(session, p.request, result);
            if (single) p.callback.onCaptureSequenceCompleted(session, p.sequenceId, number);
          });
    } catch (RuntimeException rejected) {
      // the receiving executor or looper is gone
    }
  }

  private static void post(Surface surface) {
    ImageReader reader = ShadowCameraImageReader.readerOf(surface);
    try {
      if (reader != null) {
        ShadowCameraImageReader shadow = org.robolectric.shadow.api.Shadow.extract(reader);
        if (!shadow.offer(CameraFrames.frame(reader.getWidth(), reader.getHeight()))) return;
      } else if (!surface.isValid()) {
        return;
      }
      android.graphics.Canvas canvas = surface.lockCanvas(null);
      surface.unlockCanvasAndPost(canvas);
      FakeCamera.recordFrame();
    } catch (RuntimeException gone) {
      // released surface or closed reader: the frame is dropped, as a device would
    }
  }

  private static TotalCaptureResult result(Pending p, long timestamp, long number) {
    TotalCaptureResultBuilder b =
        TotalCaptureResultBuilder.newBuilder()
            .setSequenceId(p.sequenceId)
            .set(CaptureResult.SENSOR_TIMESTAMP, timestamp);
    copy(b, p.request, CaptureRequest.FLASH_MODE, CaptureResult.FLASH_MODE);
    copy(b, p.request, CaptureRequest.CONTROL_MODE, CaptureResult.CONTROL_MODE);
    copy(b, p.request, CaptureRequest.CONTROL_AF_MODE, CaptureResult.CONTROL_AF_MODE);
    copy(b, p.request, CaptureRequest.CONTROL_AE_MODE, CaptureResult.CONTROL_AE_MODE);
    TotalCaptureResult result = b.build();
    ReflectionHelpers.setField(CaptureResult.class, result, "mRequest", p.request);
    ReflectionHelpers.setField(CaptureResult.class, result, "mFrameNumber", number);
    return result;
  }

  private static <T> void copy(
      TotalCaptureResultBuilder b, CaptureRequest r, CaptureRequest.Key<T> from, CaptureResult.Key<T> to) {
    T value = r.get(from);
    if (value != null) b.set(to, value);
  }
}
