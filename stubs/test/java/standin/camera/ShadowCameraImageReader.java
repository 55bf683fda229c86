// Stand-in for the camera's side of android.media.ImageReader: pins Robolectric's Java
// ImageReader shadow (so native graphics mode does not take the reader over), remembers which
// Surface belongs to which reader, and holds the frame the sensor last posted to it; that frame
// becomes the planes of the next image (ShadowCameraSurfaceImage).
package standin.camera;

import android.media.ImageReader;
import android.view.Surface;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

@Implements(ImageReader.class)
public class ShadowCameraImageReader extends ShadowImageReader {
  private static final Map<Surface, ImageReader> readers =
      Collections.synchronizedMap(new WeakHashMap<>());

  @RealObject private ImageReader reader;
  private volatile CameraFrames.Frame latest;

  @Override
  @Implementation
  protected Surface nativeGetSurface() {
    Surface surface = super.nativeGetSurface();
    readers.put(surface, reader);
    return surface;
  }

  static ImageReader readerOf(Surface surface) {
    return readers.get(surface);
  }

  /**
   * Takes a frame for the next buffer. false when the reader is closed or all its buffers are
   * queued (a device's sensor drops the frame then).
   */
  boolean offer(CameraFrames.Frame frame) {
    AtomicBoolean valid = ReflectionHelpers.getField(this, "readerValid");
    AtomicLong available = ReflectionHelpers.getField(this, "availableBuffers");
    if (!valid.get() || available.get() >= reader.getMaxImages()) return false;
    latest = frame;
    return true;
  }

  CameraFrames.Frame latest() {
    CameraFrames.Frame f = latest;
    return f != null ? f : CameraFrames.frame(reader.getWidth(), reader.getHeight());
  }
}
