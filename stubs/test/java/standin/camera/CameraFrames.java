// Stand-in for the camera sensor's picture: the picture file (FakeCamera.picture()) as the sensor
// sees it, fitted onto white paper at a reader's size and given as YUV 4:2:0 (BT.601 full-range
// luminance, planar Cb and Cr at half size). The file shows what the user would see upright on a
// portrait screen; the sensor frame holds it turned by the sensor orientation (90 degrees against
// the clock), so that an app rotating frames by SENSOR_ORIENTATION sees it upright again.
package standin.camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

final class CameraFrames {
  /** One frame: planar Y (width x height), Cb and Cr ((width+1)/2 x (height+1)/2). */
  static final class Frame {
    final int width;
    final int height;
    final byte[] y;
    final byte[] u;
    final byte[] v;

    Frame(int width, int height, byte[] y, byte[] u, byte[] v) {
      this.width = width;
      this.height = height;
      this.y = y;
      this.u = u;
      this.v = v;
    }

    int chromaWidth() {
      return (width + 1) / 2;
    }
  }

  private static String loadedKey;
  private static int[] rgb; // the picture turned into sensor orientation, ARGB
  private static int rgbWidth;
  private static int rgbHeight;
  private static final Map<Long, Frame> frames = new HashMap<>();

  private CameraFrames() {}

  /** The frame for a surface of the given size, made once per picture and size. */
  static synchronized Frame frame(int width, int height) {
    File file = FakeCamera.picture();
    String key = file == null ? "" : file.getAbsolutePath() + "@" + file.lastModified();
    if (!key.equals(loadedKey)) {
      load(file);
      loadedKey = key;
      frames.clear();
    }
    long sizeKey = ((long) width << 32) | height;
    Frame f = frames.get(sizeKey);
    if (f == null) {
      f = render(width, height);
      frames.put(sizeKey, f);
    }
    return f;
  }

  private static void load(File file) {
    rgb = null;
    if (file == null) return;
    BufferedImage image;
    try {
      System.setProperty("java.awt.headless", "true");
      image = ImageIO.read(file);
    } catch (IOException e) {
      throw new IllegalStateException("camera picture unreadable: " + file, e);
    }
    if (image == null) throw new IllegalStateException("camera picture not an image: " + file);
    int w = image.getWidth();
    int h = image.getHeight();
    int[] upright = image.getRGB(0, 0, w, h, null, 0, w);
    // Turn against the clock by the sensor orientation (a multiple of 90).
    int turns = ((FakeCamera.SENSOR_ORIENTATION / 90) % 4 + 4) % 4;
    int[] src = upright;
    int sw = w;
    int sh = h;
    for (int t = 0; t < turns; t++) {
      int[] dst = new int[sw * sh];
      // counter-clockwise: (x, y) -> (y, sw - 1 - x); new size sh x sw
      for (int yy = 0; yy < sh; yy++) {
        for (int xx = 0; xx < sw; xx++) {
          dst[(sw - 1 - xx) * sh + yy] = src[yy * sw + xx];
        }
      }
      src = dst;
      int tmp = sw;
      sw = sh;
      sh = tmp;
    }
    rgb = src;
    rgbWidth = sw;
    rgbHeight = sh;
  }

  /** Fits the picture (keeping its aspect) centred on white paper of width x height. */
  private static Frame render(int width, int height) {
    float[] r = new float[width * height];
    float[] g = new float[width * height];
    float[] b = new float[width * height];
    java.util.Arrays.fill(r, 255f);
    java.util.Arrays.fill(g, 255f);
    java.util.Arrays.fill(b, 255f);
    if (rgb != null && width > 0 && height > 0) {
      double scale = Math.min((double) width / rgbWidth, (double) height / rgbHeight);
      int dw = Math.max(1, (int) Math.round(rgbWidth * scale));
      int dh = Math.max(1, (int) Math.round(rgbHeight * scale));
      int ox = (width - dw) / 2;
      int oy = (height - dh) / 2;
      for (int dy = 0; dy < dh; dy++) {
        double sy0 = dy / scale;
        double sy1 = (dy + 1) / scale;
        for (int dx = 0; dx < dw; dx++) {
          double sx0 = dx / scale;
          double sx1 = (dx + 1) / scale;
          float[] px = scale < 1 ? area(sx0, sy0, sx1, sy1) : bilinear((sx0 + sx1) / 2 - 0.5, (sy0 + sy1) / 2 - 0.5);
          int i = (oy + dy) * width + ox + dx;
          r[i] = px[0];
          g[i] = px[1];
          b[i] = px[2];
        }
      }
    }
    byte[] y = new byte[width * height];
    int cw = (width + 1) / 2;
    int ch = (height + 1) / 2;
    byte[] u = new byte[cw * ch];
    byte[] v = new byte[cw * ch];
    for (int i = 0; i < y.length; i++) {
      y[i] = clamp(0.299f * r[i] + 0.587f * g[i] + 0.114f * b[i]);
    }
    for (int cy = 0; cy < ch; cy++) {
      for (int cx = 0; cx < cw; cx++) {
        float sr = 0, sg = 0, sb = 0;
        int n = 0;
        for (int yy = cy * 2; yy < Math.min(height, cy * 2 + 2); yy++) {
          for (int xx = cx * 2; xx < Math.min(width, cx * 2 + 2); xx++) {
            int i = yy * width + xx;
            sr += r[i];
            sg += g[i];
            sb += b[i];
            n++;
          }
        }
        sr /= n;
        sg /= n;
        sb /= n;
        u[cy * cw + cx] = clamp(128f - 0.168736f * sr - 0.331264f * sg + 0.5f * sb);
        v[cy * cw + cx] = clamp(128f + 0.5f * sr - 0.418688f * sg - 0.081312f * sb);
      }
    }
    return new Frame(width, height, y, u, v);
  }

  /** Mean colour of the source area [x0,x1) x [y0,y1) (shrinking). */
  private static float[] area(double x0, double y0, double x1, double y1) {
    int ix0 = (int) Math.floor(x0);
    int iy0 = (int) Math.floor(y0);
    int ix1 = Math.min(rgbWidth, Math.max(ix0 + 1, (int) Math.ceil(x1)));
    int iy1 = Math.min(rgbHeight, Math.max(iy0 + 1, (int) Math.ceil(y1)));
    float sr = 0, sg = 0, sb = 0, wsum = 0;
    for (int yy = iy0; yy < iy1; yy++) {
      float wy = (float) (Math.min(y1, yy + 1) - Math.max(y0, yy));
      if (wy <= 0) continue;
      for (int xx = ix0; xx < ix1; xx++) {
        float wx = (float) (Math.min(x1, xx + 1) - Math.max(x0, xx));
        if (wx <= 0) continue;
        float w = wx * wy;
        int p = rgb[yy * rgbWidth + xx];
        float a = ((p >>> 24) & 0xff) / 255f;
        sr += w * (((p >> 16) & 0xff) * a + 255f * (1 - a));
        sg += w * (((p >> 8) & 0xff) * a + 255f * (1 - a));
        sb += w * ((p & 0xff) * a + 255f * (1 - a));
        wsum += w;
      }
    }
    if (wsum == 0) return new float[] {255f, 255f, 255f};
    return new float[] {sr / wsum, sg / wsum, sb / wsum};
  }

  /** Bilinear sample at source position (x, y) (enlarging). */
  private static float[] bilinear(double x, double y) {
    x = Math.max(0, Math.min(rgbWidth - 1, x));
    y = Math.max(0, Math.min(rgbHeight - 1, y));
    int x0 = (int) x;
    int y0 = (int) y;
    int x1 = Math.min(rgbWidth - 1, x0 + 1);
    int y1 = Math.min(rgbHeight - 1, y0 + 1);
    double fx = x - x0;
    double fy = y - y0;
    float[] out = new float[3];
    int[] ps = {rgb[y0 * rgbWidth + x0], rgb[y0 * rgbWidth + x1], rgb[y1 * rgbWidth + x0], rgb[y1 * rgbWidth + x1]};
    double[] ws = {(1 - fx) * (1 - fy), fx * (1 - fy), (1 - fx) * fy, fx * fy};
    for (int k = 0; k < 4; k++) {
      int p = ps[k];
      float a = ((p >>> 24) & 0xff) / 255f;
      out[0] += (float) ws[k] * (((p >> 16) & 0xff) * a + 255f * (1 - a));
      out[1] += (float) ws[k] * (((p >> 8) & 0xff) * a + 255f * (1 - a));
      out[2] += (float) ws[k] * ((p & 0xff) * a + 255f * (1 - a));
    }
    return out;
  }

  private static byte clamp(float f) {
    int i = Math.round(f);
    return (byte) (i < 0 ? 0 : Math.min(i, 255));
  }
}
