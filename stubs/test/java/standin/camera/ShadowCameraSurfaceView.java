// Stand-in for the display's side of android.view.SurfaceView (what CameraX's PreviewView shows
// the preview in): Robolectric's holder has no Surface and never calls back; here the holder gets
// a Surface once the view is attached and laid out, and reports surfaceCreated/surfaceChanged
// (again on setFixedSize, as SurfaceFlinger does) and surfaceDestroyed on detach.
package standin.camera;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Unlike a device's holder, this one never reports isCreating, ignores setType, and stores
 * setFormat without reporting surfaceChanged; its Surface wraps a SurfaceTexture made after the
 * attached view has a size.
 */
@Implements(SurfaceView.class)
public class ShadowCameraSurfaceView extends ShadowSurfaceView {
  @RealObject private SurfaceView view;
  private final Holder holder = new Holder();

  @Override
  @Implementation
  protected SurfaceHolder getHolder() {
    return holder;
  }

  @Override
  @Implementation
  protected void onAttachedToWindow() {
    view.post(holder::create);
  }

  @Implementation
  protected void onDetachedFromWindow() {
    holder.destroy();
    reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
  }

  private final class Holder implements SurfaceHolder {
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private Surface surface;
    private SurfaceTexture texture;
    private int format = PixelFormat.OPAQUE;
    private int fixedWidth;
    private int fixedHeight;

    void create() {
      if (surface != null || !view.isAttachedToWindow()) return;
      if (!ShadowCameraTextureView.laidOut(view, this::create)) return;
      texture = new SurfaceTexture(false);
      surface = new Surface(texture);
      for (Callback c : callbacks) c.surfaceCreated(this);
      changed();
    }

    void destroy() {
      if (surface == null) return;
      for (Callback c : callbacks) c.surfaceDestroyed(this);
      surface.release();
      texture.release();
      surface = null;
      texture = null;
    }

    private void changed() {
      if (surface == null) return;
      Rect frame = getSurfaceFrame();
      texture.setDefaultBufferSize(frame.width(), frame.height());
      for (Callback c : callbacks) c.surfaceChanged(this, format, frame.width(), frame.height());
    }

    @Override
    public void addCallback(Callback callback) {
      if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
      callbacks.remove(callback);
    }

    @Override
    public boolean isCreating() {
      return false;
    }

    @Override
    public void setType(int type) {}

    @Override
    public void setFixedSize(int width, int height) {
      if (width == fixedWidth && height == fixedHeight) return;
      fixedWidth = width;
      fixedHeight = height;
      changed();
    }

    @Override
    public void setSizeFromLayout() {
      fixedWidth = 0;
      fixedHeight = 0;
      changed();
    }

    @Override
    public void setFormat(int format) {
      this.format = format;
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {}

    @Override
    public Canvas lockCanvas() {
      return lockCanvas(null);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
      return surface == null ? null : surface.lockCanvas(dirty);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
      if (surface != null) surface.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
      if (fixedWidth > 0 && fixedHeight > 0) return new Rect(0, 0, fixedWidth, fixedHeight);
      return new Rect(0, 0, view.getWidth(), view.getHeight());
    }

    @Override
    public Surface getSurface() {
      return surface;
    }
  }

  @ForType(SurfaceView.class)
  interface SurfaceViewReflector {
    @Direct
    void onDetachedFromWindow();
  }
}
