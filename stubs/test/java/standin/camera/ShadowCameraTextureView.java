// Stand-in for the display's side of android.view.TextureView: on a device its SurfaceTexture is
// made at the first hardware draw after the view is attached and laid out, and the listener hears
// onSurfaceTextureAvailable, then onSurfaceTextureUpdated for each frame drawn; Robolectric never
// draws with hardware, so the texture is made here once the attached view has a size, and each
// frame posted to it counts as drawn. Release on detach is the real TextureView code.
package standin.camera;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowCameraTextureView extends ShadowTextureView {
  @RealObject private TextureView view;

  @Implementation
  protected void onAttachedToWindow() {
    reflector(TextureViewReflector.class, view).onAttachedToWindow();
    view.post(this::makeAvailable);
  }

  private void makeAvailable() {
    TextureViewReflector real = reflector(TextureViewReflector.class, view);
    if (!view.isAttachedToWindow() || real.getSurface() != null) return;
    if (!laidOut(view, this::makeAvailable)) return;
    int width = view.getWidth();
    int height = view.getHeight();
    SurfaceTexture texture = new SurfaceTexture(false);
    texture.setDefaultBufferSize(width, height);
    // Each frame the camera posts is "drawn": the listener hears onSurfaceTextureUpdated.
    texture.setOnFrameAvailableListener(
        t -> {
          TextureView.SurfaceTextureListener l = real.getListener();
          if (l != null && real.getSurface() == t) l.onSurfaceTextureUpdated(t);
        },
        new Handler(Looper.getMainLooper()));
    real.setSurface(texture);
    TextureView.SurfaceTextureListener listener = real.getListener();
    if (listener != null) listener.onSurfaceTextureAvailable(texture, width, height);
  }

  /**
   * Whether {@code view} has a size; if not, {@code retry} is posted once a layout gives it one
   * (a device makes a view's surface only then).
   */
  static boolean laidOut(View view, Runnable retry) {
    if (view.getWidth() > 0 && view.getHeight() > 0) return true;
    view.addOnLayoutChangeListener(
        new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(
              View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
            if (r - l > 0 && b - t > 0) {
              v.removeOnLayoutChangeListener(this);
              v.post(retry);
            }
          }
        });
    return false;
  }

  @ForType(TextureView.class)
  interface TextureViewReflector {
    @Direct
    void onAttachedToWindow();

    @Accessor("mSurface")
    SurfaceTexture getSurface();

    @Accessor("mSurface")
    void setSurface(SurfaceTexture surface);

    @Accessor("mListener")
    TextureView.SurfaceTextureListener getListener();
  }
}
