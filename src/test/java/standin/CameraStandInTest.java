package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.camera.FakeCamera;

/** The camera stand-in drives camera2 code shaped like the scanner's (texture view + reader). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(application = Application.class) // the stand-in alone, without the app's App
public class CameraStandInTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static File qrPicture(File dir, String text) throws Exception {
    BitMatrix m =
        new QRCodeWriter()
            .encode(text, BarcodeFormat.QR_CODE, 400, 400, Collections.singletonMap(EncodeHintType.MARGIN, 2));
    BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < m.getHeight(); y++)
      for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
    File f = new File(dir, "qr.png");
    ImageIO.write(img, "png", f);
    return f;
  }

  static String decodeY(ByteBuffer y, int rowStride, int width, int height) {
    byte[] data = new byte[rowStride * height];
    y.rewind();
    y.get(data, 0, Math.min(data.length, y.remaining()));
    try {
      return new QRCodeReader()
          .decode(new BinaryBitmap(new HybridBinarizer(
              new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false))))
          .getText();
    } catch (Exception notFound) {
      return null;
    }
  }

  /** camera2 code of the scanner's shape: first back camera, TextureView + YUV reader, polling. */
  static final class Camera2Scanner {
    final Context context;
    final TextureView textureView;
    final CameraManager manager;
    final String cameraId;
    final CameraCharacteristics characteristics;
    final ImageReader reader;
    final AtomicReference<String> decoded = new AtomicReference<>();
    CameraDevice device;
    CameraCaptureSession session;
    CaptureRequest.Builder builder;
    HandlerThread cameraThread;
    Handler cameraHandler;
    HandlerThread processorThread;
    Handler processorHandler;
    volatile Exception error;

    Camera2Scanner(Context context, TextureView textureView) throws CameraAccessException {
      this.context = context;
      this.textureView = textureView;
      manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
      String id = null;
      for (String c : manager.getCameraIdList()) {
        if (manager.getCameraCharacteristics(c).get(CameraCharacteristics.LENS_FACING)
            == CameraCharacteristics.LENS_FACING_BACK) {
          id = c;
          break;
        }
      }
      cameraId = id;
      characteristics = manager.getCameraCharacteristics(id);
      Size[] sizes =
          characteristics
              .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
              .getOutputSizes(SurfaceTexture.class);
      Size want = new Size(textureView.getHeight(), textureView.getWidth());
      Size best = null;
      int bestDist = Integer.MAX_VALUE;
      for (Size s : sizes) {
        int d = Math.abs(want.getWidth() - s.getWidth()) + Math.abs(want.getHeight() - s.getHeight());
        if (d < bestDist) {
          best = s;
          bestDist = d;
        }
      }
      reader = ImageReader.newInstance(best.getWidth(), best.getHeight(), ImageFormat.YUV_420_888, 2);
      manager.openCamera(
          cameraId,
          new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
              device = camera;
              try {
                SurfaceTexture texture = textureView.getSurfaceTexture();
                texture.setDefaultBufferSize(reader.getWidth(), reader.getHeight());
                Surface surface = new Surface(texture);
                camera.createCaptureSession(
                    Arrays.asList(surface, reader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                      @Override
                      public void onConfigured(CameraCaptureSession s) {
                        try {
                          builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                          builder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                          builder.addTarget(surface);
                          builder.addTarget(reader.getSurface());
                          builder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                          session = s;
                          s.setRepeatingRequest(builder.build(), null, cameraHandler);
                        } catch (Exception e) {
                          error = e;
                        }
                      }

                      @Override
                      public void onConfigureFailed(CameraCaptureSession s) {
                        error = new IllegalStateException("configure failed");
                      }
                    },
                    null);
              } catch (Exception e) {
                error = e;
              }
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
              camera.close();
            }

            @Override
            public void onError(CameraDevice camera, int code) {
              error = new IllegalStateException("camera error " + code);
              camera.close();
            }
          },
          null);
      cameraThread = new HandlerThread("CAMERA");
      cameraThread.start();
      cameraHandler = new Handler(cameraThread.getLooper());
      processorThread = new HandlerThread("FRAME PROCESSOR");
      processorThread.start();
      processorHandler = new Handler(processorThread.getLooper());
      processorHandler.post(this::processFrame);
    }

    void processFrame() {
      try (Image image = reader.acquireLatestImage()) {
        if (image != null) {
          Image.Plane y = image.getPlanes()[0];
          String text = decodeY(y.getBuffer(), y.getRowStride(), image.getWidth(), image.getHeight());
          if (text != null) decoded.set(text);
        }
      } catch (Exception e) {
        // frame dropped
      }
      processorHandler.post(this::processFrame);
    }

    void setFlashMode(int mode) throws CameraAccessException {
      builder.set(CaptureRequest.FLASH_MODE, mode);
      session.setRepeatingRequest(builder.build(), null, cameraHandler);
    }

    void triggerAutoFocus() throws CameraAccessException {
      builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
      session.capture(builder.build(), null, cameraHandler);
      builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
      session.setRepeatingRequest(builder.build(), null, cameraHandler);
    }

    void close() throws InterruptedException {
      processorThread.quitSafely();
      processorThread.join();
      if (session != null) session.close();
      if (device != null) device.close();
      reader.close();
      cameraThread.quitSafely();
    }
  }

  @Test
  public void camera2FramesOfThePictureReachTheReaderAndRequestsAreSeen() throws Exception {
    File picture = qrPicture(tmp.getRoot(), "stand-in 123456");
    FakeCamera.install(RuntimeEnvironment.getApplication(), picture);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    Activity activity = controller.get();
    TextureView textureView = new TextureView(activity);
    AtomicReference<Camera2Scanner> scanner = new AtomicReference<>();
    textureView.setSurfaceTextureListener(
        new TextureView.SurfaceTextureListener() {
          @Override
          public void onSurfaceTextureAvailable(SurfaceTexture s, int w, int h) {
            try {
              scanner.set(new Camera2Scanner(activity, textureView));
            } catch (CameraAccessException e) {
              throw new RuntimeException(e);
            }
          }

          @Override
          public void onSurfaceTextureSizeChanged(SurfaceTexture s, int w, int h) {}

          @Override
          public boolean onSurfaceTextureDestroyed(SurfaceTexture s) {
            return false;
          }

          @Override
          public void onSurfaceTextureUpdated(SurfaceTexture s) {}
        });
    FrameLayout root = new FrameLayout(activity);
    root.addView(textureView, -1, -1);
    activity.setContentView(root);

    assertTrue("texture available", FakeCamera.runUntil(() -> scanner.get() != null, 5000));
    Camera2Scanner cam = scanner.get();
    assertTrue("QR decoded from frames", FakeCamera.runUntil(() -> cam.decoded.get() != null, 10000));
    assertEquals("stand-in 123456", cam.decoded.get());
    assertTrue(FakeCamera.framesDelivered() > 0);
    assertEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_OFF), FakeCamera.flashMode());

    cam.setFlashMode(CaptureRequest.FLASH_MODE_TORCH);
    assertEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_TORCH), FakeCamera.flashMode());
    assertEquals(0, FakeCamera.focusTriggerCount());
    cam.triggerAutoFocus();
    assertEquals(1, FakeCamera.focusTriggerCount());
    System.out.println("camera2: reader " + cam.reader.getWidth() + "x" + cam.reader.getHeight()
        + ", view " + textureView.getWidth() + "x" + textureView.getHeight()
        + ", frames " + FakeCamera.framesDelivered() + ", decoded " + cam.decoded.get());
    cam.close();
    controller.pause().stop().destroy();
  }

  @Test
  public void aCameraThatFailsToOpenThrowsOrReportsAnError() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    FakeCamera.install(app, null);
    CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    List<String> events = new java.util.ArrayList<>();
    CameraDevice.StateCallback cb =
        new CameraDevice.StateCallback() {
          @Override
          public void onOpened(CameraDevice camera) {
            events.add("opened");
          }

          @Override
          public void onDisconnected(CameraDevice camera) {
            events.add("disconnected");
          }

          @Override
          public void onError(CameraDevice camera, int error) {
            events.add("error " + error);
          }
        };
    FakeCamera.failOpen(FakeCamera.Failure.ACCESS_EXCEPTION);
    try {
      manager.openCamera(FakeCamera.CAMERA_ID, cb, null);
      fail("expected CameraAccessException");
    } catch (CameraAccessException expected) {
      assertNotNull(expected.getMessage());
    }
    FakeCamera.failOpen(FakeCamera.Failure.DEVICE_ERROR);
    manager.openCamera(FakeCamera.CAMERA_ID, cb, null);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    FakeCamera.failOpen(FakeCamera.Failure.NONE);
    manager.openCamera(FakeCamera.CAMERA_ID, cb, null);
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertEquals(
        Arrays.asList("error " + CameraDevice.StateCallback.ERROR_CAMERA_DEVICE, "opened"), events);
  }
}
