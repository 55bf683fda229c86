// Stand-in for the device's camera (camera2 for the scanner, CameraX for pairing): installs one
// back camera into Robolectric's CameraManager, tells CameraX how to start (what the merged
// manifest of a Gradle build would carry), and keeps what tests look at (requests the app sent,
// frames delivered). The picture in front of the camera comes from a file named by the system
// property "standin.camera.picture" (or setPicture); frames are made from it by CameraFrames. The
// property may name several files (separated as in a class path): the n-th opening of the camera
// shows the n-th file, the last one staying (e.g. a pairing code, then a bill).
package standin.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

public final class FakeCamera {
  /** System property naming the picture file in front of the camera. */
  public static final String PICTURE_PROPERTY = "standin.camera.picture";
  /** System property: frames per second the sensor delivers (default 15). */
  public static final String FPS_PROPERTY = "standin.camera.fps";
  /** The id of the one (back) camera. */
  public static final String CAMERA_ID = "0";
  /** Sensor orientation of the back camera, as on most phones. */
  public static final int SENSOR_ORIENTATION = 90;

  static final String CAMERAX_SERVICE = "androidx.camera.core.impl.MetadataHolderService";
  static final String CAMERAX_PROVIDER_KEY =
      "androidx.camera.core.impl.MetadataHolderService.DEFAULT_CONFIG_PROVIDER";
  static final String CAMERAX_PROVIDER = "androidx.camera.camera2.Camera2Config$DefaultProvider";

  /** How opening the camera goes. */
  public enum Failure {
    /** It opens. */
    NONE,
    /** CameraManager.openCamera throws CameraAccessException (camera disabled or broken). */
    ACCESS_EXCEPTION,
    /** The open is accepted, then StateCallback.onError(ERROR_CAMERA_DEVICE) arrives. */
    DEVICE_ERROR
  }

  /** One request the app handed to a capture session. */
  public static final class Submitted {
    public final CaptureRequest request;
    /** true for setRepeatingRequest/setSingleRepeatingRequest, false for a one-off capture. */
    public final boolean repeating;

    Submitted(CaptureRequest request, boolean repeating) {
      this.request = request;
      this.repeating = repeating;
    }
  }

  private static volatile File picture;
  private static volatile Failure failure = Failure.NONE;
  private static final List<Submitted> submitted = new CopyOnWriteArrayList<>();
  private static final AtomicInteger frames = new AtomicInteger();
  private static final AtomicInteger opens = new AtomicInteger();

  private FakeCamera() {}

  /** Installs the camera; the picture comes from the system property (white paper if unset). */
  public static CameraCharacteristics install(Context context) {
    return install(context, null);
  }

  /**
   * Installs one back camera (id "0") with autofocus and flash (also as the package manager's
   * camera features) and CameraX's configuration, and puts {@code pictureFile} in front of it
   * (null: the system property {@link #PICTURE_PROPERTY}). Returns the camera's characteristics,
   * which a test may change further with shadowOf(...).set(key, value) before the app opens the
   * camera (a phone without flash: also setSystemFeature(FEATURE_CAMERA_FLASH, false)).
   */
  public static CameraCharacteristics install(Context context, File pictureFile) {
    shutdownCameraX();
    reset();
    picture = pictureFile;
    CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics c = Shadow.extract(characteristics);
    c.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
    c.set(CameraCharacteristics.SENSOR_ORIENTATION, SENSOR_ORIENTATION);
    c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streamConfigurationMap());
    c.set(
        CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
        CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
    c.set(
        CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
        new int[] {CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
    c.set(
        CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
        new int[] {
          CameraMetadata.CONTROL_AF_MODE_OFF,
          CameraMetadata.CONTROL_AF_MODE_AUTO,
          CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO,
          CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
        });
    c.set(
        CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES,
        new int[] {CameraMetadata.CONTROL_AE_MODE_ON, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH});
    c.set(
        CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES,
        new int[] {CameraMetadata.CONTROL_AWB_MODE_AUTO});
    c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AF, 1);
    c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
    c.set(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB, 0);
    c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
    c.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 1920, 1440));
    c.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
    @SuppressWarnings("unchecked")
    Range<Integer>[] fps = new Range[] {new Range<>(15, 30), new Range<>(30, 30)};
    c.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, fps);
    CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    shadowOf(manager).addCamera(CAMERA_ID, characteristics);
    // What a phone with this camera reports (FlashSettings and CameraX's validator ask).
    PackageManager pm = context.getPackageManager();
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS, true);
    shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    registerCameraXProvider(context);
    return characteristics;
  }

  /** Output sizes for preview (SurfaceTexture/PRIVATE) and YUV_420_888, small ones too. */
  private static android.hardware.camera2.params.StreamConfigurationMap streamConfigurationMap() {
    int[][] sizes = {
      {1920, 1080}, {1440, 1080}, {1280, 960}, {1280, 720}, {960, 720}, {800, 600},
      {720, 480}, {640, 480}, {352, 288}, {320, 240}, {176, 144}
    };
    StreamConfigurationMapBuilder builder = StreamConfigurationMapBuilder.newBuilder();
    for (int[] s : sizes) {
      Size size = new Size(s[0], s[1]);
      builder.addOutputSize(size); // implementation-defined: SurfaceTexture, SurfaceHolder
      builder.addOutputSize(ImageFormat.YUV_420_888, size);
    }
    return builder.build();
  }

  /** The meta-data camera-core's manifest gives MetadataHolderService, unless the app has it. */
  private static void registerCameraXProvider(Context context) {
    ComponentName name = new ComponentName(context.getPackageName(), CAMERAX_SERVICE);
    PackageManager pm = context.getPackageManager();
    try {
      ServiceInfo existing =
          pm.getServiceInfo(
              name, PackageManager.GET_META_DATA | PackageManager.MATCH_DISABLED_COMPONENTS);
      if (existing.metaData != null && existing.metaData.getString(CAMERAX_PROVIDER_KEY) != null) {
        return;
      }
    } catch (PackageManager.NameNotFoundException absent) {
      // added below
    }
    ServiceInfo service = new ServiceInfo();
    service.packageName = context.getPackageName();
    service.name = CAMERAX_SERVICE;
    service.enabled = false;
    service.exported = false;
    service.applicationInfo = context.getApplicationInfo();
    service.metaData = new Bundle();
    service.metaData.putString(CAMERAX_PROVIDER_KEY, CAMERAX_PROVIDER);
    shadowOf(pm).addOrUpdateService(service);
  }

  /**
   * Shuts CameraX's process-wide provider down (it outlives a test otherwise). Safe to call when
   * CameraX never started; call it in @After of tests that use CameraX.
   */
  public static void shutdownCameraX() {
    Future<Void> done;
    try {
      done = androidx.camera.lifecycle.ProcessCameraProvider.shutdown();
    } catch (RuntimeException | LinkageError e) {
      return;
    }
    runUntil(done::isDone, 5000);
  }

  /** Puts another picture in front of the camera (null: back to the system property). */
  public static void setPicture(File pictureFile) {
    picture = pictureFile;
  }

  /** The picture now in front of the camera, or null for white paper. */
  public static File picture() {
    File p = picture;
    if (p != null) return p;
    String path = System.getProperty(PICTURE_PROPERTY);
    if (path == null || path.isEmpty()) return null;
    String[] paths = path.split(File.pathSeparator);
    return new File(paths[Math.max(Math.min(opens.get(), paths.length), 1) - 1]);
  }

  /** Makes the next camera opens fail in the given way (NONE: they open again). */
  public static void failOpen(Failure how) {
    failure = how == null ? Failure.NONE : how;
  }

  static Failure failure() {
    return failure;
  }

  static long frameIntervalMillis() {
    String fps = System.getProperty(FPS_PROPERTY);
    int f = 15;
    if (fps != null) {
      try {
        f = Math.max(1, Integer.parseInt(fps.trim()));
      } catch (NumberFormatException ignored) {
        // default
      }
    }
    return 1000L / f;
  }

  static void recordRequest(CaptureRequest request, boolean repeating) {
    submitted.add(new Submitted(request, repeating));
  }

  static void recordOpen() {
    opens.incrementAndGet();
  }

  static void recordFrame() {
    frames.incrementAndGet();
  }

  /** Every request the app sent to a capture session, oldest first. */
  public static List<Submitted> submittedRequests() {
    return new ArrayList<>(submitted);
  }

  /** The request most recently made repeating, or null. */
  public static CaptureRequest lastRepeatingRequest() {
    for (int i = submitted.size() - 1; i >= 0; i--) {
      if (submitted.get(i).repeating) return submitted.get(i).request;
    }
    return null;
  }

  /** FLASH_MODE of the request now repeating (null: none or unset). */
  public static Integer flashMode() {
    CaptureRequest r = lastRepeatingRequest();
    return r == null ? null : r.get(CaptureRequest.FLASH_MODE);
  }

  /** How many requests carried CONTROL_AF_TRIGGER = START (a focus run asked for). */
  public static int focusTriggerCount() {
    int n = 0;
    for (Submitted s : submitted) {
      Integer t = s.request.get(CaptureRequest.CONTROL_AF_TRIGGER);
      if (t != null && t == CaptureRequest.CONTROL_AF_TRIGGER_START) n++;
    }
    return n;
  }

  /** Frames the sensor has posted to surfaces so far. */
  public static int framesDelivered() {
    return frames.get();
  }

  /**
   * Lets time pass for the camera's threads while running the main looper's tasks, until
   * {@code condition} holds or {@code timeoutMillis} ran out. Returns whether it holds.
   */
  public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
    long deadline = System.currentTimeMillis() + timeoutMillis;
    boolean onMain = Looper.myLooper() == Looper.getMainLooper();
    while (true) {
      if (onMain) shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) return true;
      if (System.currentTimeMillis() > deadline) return false;
      try {
        Thread.sleep(5);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return condition.getAsBoolean();
      }
    }
  }

  /** Stops every sensor and forgets requests, frames, failure mode and picture. */
  static void reset() {
    FakeSensor.stopAll();
    submitted.clear();
    frames.set(0);
    opens.set(0);
    failure = Failure.NONE;
    picture = null;
  }
}
