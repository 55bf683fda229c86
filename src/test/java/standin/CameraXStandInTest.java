package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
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

/** The camera stand-in drives CameraX code of the pairing screen's shape (PreviewView + analysis). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(application = Application.class) // the stand-in alone, without the app's App
public class CameraXStandInTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

  @After
  public void tearDown() {
    FakeCamera.shutdownCameraX();
    analysisExecutor.shutdownNow();
  }

  @Test
  public void previewAndAnalysisGetFramesOfThePicture() throws Exception {
    File picture = CameraStandInTest.qrPicture(tmp.getRoot(), "AbCdEfGhIjKlMnOpQrStUvWxYz0");
    FakeCamera.install(RuntimeEnvironment.getApplication(), picture);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    ActivityController<ComponentActivity> controller =
        Robolectric.buildActivity(ComponentActivity.class).setup();
    ComponentActivity activity = controller.get();
    PreviewView previewView = new PreviewView(activity);
    FrameLayout root = new FrameLayout(activity);
    root.addView(previewView, -1, -1);
    activity.setContentView(root);

    Preview preview = new Preview.Builder().build();
    preview.setSurfaceProvider(previewView.getSurfaceProvider());
    ImageAnalysis analysis =
        new ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build();
    AtomicReference<String> decoded = new AtomicReference<>();
    AtomicReference<String> frameInfo = new AtomicReference<>();
    analysis.setAnalyzer(
        analysisExecutor,
        (ImageProxy image) -> {
          try {
            ImageProxy.PlaneProxy y = image.getPlanes()[0];
            ByteBuffer buffer = y.getBuffer();
            frameInfo.set(image.getWidth() + "x" + image.getHeight() + " rot " + image.getImageInfo().getRotationDegrees());
            String text = CameraStandInTest.decodeY(buffer, y.getRowStride(), image.getWidth(), image.getHeight());
            if (text != null) decoded.set(text);
          } finally {
            image.close();
          }
        });

    ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(activity);
    assertTrue("provider ready", FakeCamera.runUntil(future::isDone, 10000));
    ProcessCameraProvider provider = future.get();
    assertTrue("viewport", FakeCamera.runUntil(() -> previewView.getViewPort() != null, 5000));
    ViewPort viewPort = previewView.getViewPort();
    UseCaseGroup group =
        new UseCaseGroup.Builder().setViewPort(viewPort).addUseCase(preview).addUseCase(analysis).build();
    provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, group);

    assertTrue("QR decoded by the analyzer", FakeCamera.runUntil(() -> decoded.get() != null, 15000));
    assertEquals("AbCdEfGhIjKlMnOpQrStUvWxYz0", decoded.get());
    assertNotNull(FakeCamera.lastRepeatingRequest());
    assertTrue(
        "preview streaming",
        FakeCamera.runUntil(
            () -> previewView.getPreviewStreamState().getValue() == PreviewView.StreamState.STREAMING,
            5000));
    System.out.println("camerax: analysis frame " + frameInfo.get() + ", frames " + FakeCamera.framesDelivered()
        + ", preview " + previewView.getImplementationMode());
    controller.pause().stop().destroy();
  }
}
