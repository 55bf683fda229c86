package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.renderscript.ScriptIntrinsicResize;
import android.renderscript.Type;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Proof of the RenderScript stand-in: the scanner's Laplacian and bicubic resize give real bytes. */
@RunWith(RobolectricTestRunner.class)
public class RenderScriptStandInTest {
  private static byte[] u8(int... v) {
    byte[] b = new byte[v.length];
    for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
    return b;
  }

  @Test
  public void laplacianAndBicubicResizeComputeOnU8() {
    RenderScript rs = RenderScript.create(RuntimeEnvironment.getApplication());
    Allocation in = Allocation.createTyped(rs, Type.createXY(rs, Element.U8(rs), 4, 3));
    in.copyFrom(u8(10, 10, 10, 10, 10, 50, 10, 10, 10, 10, 10, 200));
    ScriptIntrinsicConvolve3x3 laplace = ScriptIntrinsicConvolve3x3.create(rs, Element.U8(rs));
    laplace.setCoefficients(new float[] {0, 1, 0, 1, -4, 1, 0, 1, 0});
    Allocation out = Allocation.createTyped(rs, in.getType());
    laplace.setInput(in);
    laplace.forEach(out);
    byte[] edges = new byte[out.getBytesSize()];
    out.copyTo(edges);
    // edges repeat; negative sums clamp to 0
    assertArrayEquals(u8(0, 40, 0, 0, 40, 0, 40, 190, 0, 40, 190, 0), edges);

    // 2x2 -> 4x4: Catmull-Rom of [0,100] at 1/2-pixel centres is -7.03, 20.31, 79.69, 107.03 per axis
    Allocation small = Allocation.createTyped(rs, Type.createXY(rs, Element.U8(rs), 2, 2));
    small.copyFrom(u8(0, 100, 100, 200));
    Allocation big = Allocation.createTyped(rs, Type.createXY(rs, small.getElement(), 4, 4));
    ScriptIntrinsicResize resize = ScriptIntrinsicResize.create(rs);
    resize.setInput(small);
    resize.forEach_bicubic(big);
    byte[] resized = new byte[16];
    big.copyTo(resized);
    assertArrayEquals(u8(0, 13, 73, 100, 13, 41, 100, 127, 73, 100, 159, 187, 100, 127, 187, 214), resized);
    assertEquals(16, big.getBytesSize());

    in.destroy(); out.destroy(); small.destroy(); big.destroy();
    RenderScript.releaseAllContexts();
  }
}
