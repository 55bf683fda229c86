// Stand-in for the pixels of a camera image (android.media.ImageReader$SurfaceImage): gives
// getPlanes() the frame the sensor posted to the image's reader, as YUV_420_888 planes in direct
// ByteBuffers (Y: pixel stride 1, row stride = width; Cb then Cr: half size, pixel stride 1).
package standin.camera;

import android.graphics.ImageFormat;
import android.media.ImageReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

/**
 * A device's planes come from the image's own buffer; here each image gets fresh direct copies of
 * the frame last offered to its reader, with pixel stride 1 on every plane, and a non-YUV_420_888
 * reader gets only the Y plane.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowCameraSurfaceImage extends ShadowImageReader.ShadowSurfaceImage {
  private static final String PLANE = "android.media.ImageReader$SurfaceImage$SurfacePlane";

  @RealObject private Object image;

  @Implementation
  protected Object nativeCreatePlanes(int numPlanes, int hardwareBufferFormat, long usage) {
    ImageReader reader = ReflectionHelpers.getField(image, "this$0");
    ShadowCameraImageReader shadow = Shadow.extract(reader);
    CameraFrames.Frame f = shadow.latest();
    try {
      Class<?> planeClass = Class.forName(PLANE, true, image.getClass().getClassLoader());
      Constructor<?> make =
          planeClass.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
      make.setAccessible(true);
      Object planes = Array.newInstance(planeClass, numPlanes);
      byte[][] data = {f.y, f.u, f.v};
      int[] rowStride = {f.width, f.chromaWidth(), f.chromaWidth()};
      boolean yuv = reader.getImageFormat() == ImageFormat.YUV_420_888;
      for (int i = 0; i < numPlanes && i < 3; i++) {
        if (!yuv && i > 0) break;
        ByteBuffer buffer = ByteBuffer.allocateDirect(data[i].length);
        buffer.put(data[i]).rewind();
        Array.set(planes, i, make.newInstance(image, rowStride[i], 1, buffer));
      }
      return planes;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
