/*
 * Stand-in for the RenderScript runtime (the native side of android.renderscript.RenderScript),
 * which Robolectric lacks: its own ShadowRenderScript only hands out ids, so copyTo gives zeros and
 * the intrinsics do nothing. This shadow replaces it (registered with shadows= in
 * robolectric.properties) and does the work of the members the scanner calls, in plain Java:
 * RenderScript.create, Element.U8, Type.createXY, Allocation.createTyped/copyFrom/copyTo/destroy
 * (each allocation's bytes are kept here), FieldPacker-set script variables,
 * ScriptIntrinsicConvolve3x3 (3x3 convolution, clamped edges) and ScriptIntrinsicResize.forEach_bicubic,
 * both for U8 elements (any vector size), rounding as the CPU reference driver does.
 * Element, Type, Allocation, FieldPacker and the intrinsics run their real Java; only the natives
 * (rsn*) they reach are implemented here. Scripts other than these two intrinsics get an id and keep
 * their variables, but have no kernels here.
 */
package standin;

import android.content.Context;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Keeps each context's elements, types, allocations and scripts as plain records in one map under
 * process-wide ids, so the natives find one another's records by the handles the real Java classes
 * pass down; a handle that is missing or names a record of another kind throws
 * IllegalStateException.
 */
@Implements(RenderScript.class)
public class ShadowRenderScriptRuntime {
  private static final int INTRINSIC_CONVOLVE_3X3 = 1;
  private static final int INTRINSIC_RESIZE = 12;
  private static final int UNSIGNED_8 = 8;
  /** Ids are unique in the process, so an id never names two objects. */
  private static final AtomicLong NEXT_ID = new AtomicLong();

  private final Map<Long, Object> objects = new ConcurrentHashMap<>();

  private static final class ElementRec {
    final int dataType;
    final int bytes;
    ElementRec(int dataType, int bytes) { this.dataType = dataType; this.bytes = bytes; }
  }

  private static final class TypeRec {
    final ElementRec element;
    final int x, y, z;
    TypeRec(ElementRec element, int x, int y, int z) {
      this.element = element; this.x = Math.max(x, 1); this.y = Math.max(y, 1); this.z = Math.max(z, 1);
    }
  }

  private static final class AllocRec {
    final TypeRec type;
    final byte[] data;
    AllocRec(TypeRec type) { this.type = type; data = new byte[type.x * type.y * type.z * type.element.bytes]; }
  }

  private static final class ScriptRec {
    final int intrinsic;
    final Map<Integer, Object> vars = new ConcurrentHashMap<>(); // slot -> byte[] or object id
    ScriptRec(int intrinsic) { this.intrinsic = intrinsic; }
  }

  // ---- context ----

  @Implementation
  protected static RenderScript internalCreate(Context ctx, int sdkVersion, RenderScript.ContextType ct, int flags) {
    RenderScript rs = ReflectionHelpers.callConstructor(RenderScript.class, ClassParameter.from(Context.class, ctx));
    ReflectionHelpers.setField(rs, "mContext", NEXT_ID.incrementAndGet());
    ReflectionHelpers.setField(rs, "mContextType", ct);
    ReflectionHelpers.setField(rs, "mContextFlags", flags);
    ReflectionHelpers.setField(rs, "mContextSdkVersion", sdkVersion);
    // destroy() stops and joins the message thread; there are no runtime messages, so it is never started.
    Class<?> messageThread = ReflectionHelpers.loadClass(
        RenderScript.class.getClassLoader(), "android.renderscript.RenderScript$MessageThread");
    ReflectionHelpers.setField(rs, "mMessageThread",
        ReflectionHelpers.callConstructor(messageThread, ClassParameter.from(RenderScript.class, rs)));
    return rs;
  }

  @Implementation
  protected void rsnContextDestroy(long con) {
    objects.clear();
  }

  @Implementation
  protected void rsnObjDestroy(long con, long id) {
    objects.remove(id);
  }

  /** Process contexts outlive a test otherwise. */
  @Resetter
  public static void reset() {
    RenderScript.releaseAllContexts();
  }

  // ---- elements, types, allocations ----

  @Implementation
  protected long rsnElementCreate(long con, long type, int kind, boolean norm, int vecSize) {
    int dataType = (int) type;
    int size = 0;
    for (Element.DataType dt : Element.DataType.values()) {
      if (ReflectionHelpers.<Integer>getField(dt, "mID") == dataType) size = ReflectionHelpers.<Integer>getField(dt, "mSize");
    }
    boolean packed = dataType == 13 || dataType == 14 || dataType == 15; // 5_6_5, 5_5_5_1, 4_4_4_4
    int bytes = packed ? size : size * (vecSize == 3 ? 4 : vecSize);
    return put(new ElementRec(dataType, bytes));
  }

  @Implementation
  protected long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips, boolean faces, int yuv) {
    // Mipmapped, cube-face and YUV types throw here, whereas the real runtime creates them; the
    // record keeps only x, y and z, each raised to at least 1.
    if (mips || faces || yuv != 0) throw new UnsupportedOperationException("RenderScript stand-in: plain types only");
    return put(new TypeRec(get(eid, ElementRec.class), x, y, z));
  }

  @Implementation
  protected long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
    return put(new AllocRec(get(type, TypeRec.class)));
  }

  @Implementation
  protected void rsnAllocationData1D(long con, long id, int off, int mip, int count, Object d, int sizeBytes,
      int dt, int mSize, boolean usePadding) {
    AllocRec a = alloc(id, usePadding);
    int es = a.type.element.bytes;
    System.arraycopy(toBytes(d), 0, a.data, off * es, count * es);
  }

  @Implementation
  protected void rsnAllocationData2D(long con, long id, int xoff, int yoff, int mip, int face, int w, int h,
      Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
    AllocRec a = alloc(id, usePadding);
    int es = a.type.element.bytes;
    byte[] src = toBytes(d);
    for (int r = 0; r < h; r++) {
      System.arraycopy(src, r * w * es, a.data, ((yoff + r) * a.type.x + xoff) * es, w * es);
    }
  }

  @Implementation
  protected void rsnAllocationRead(long con, long id, Object d, int dt, int mSize, boolean usePadding) {
    byte[] data = alloc(id, usePadding).data;
    ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    if (d instanceof byte[]) System.arraycopy(data, 0, d, 0, Math.min(data.length, ((byte[]) d).length));
    else if (d instanceof short[]) b.asShortBuffer().get((short[]) d, 0, Math.min(data.length / 2, ((short[]) d).length));
    else if (d instanceof int[]) b.asIntBuffer().get((int[]) d, 0, Math.min(data.length / 4, ((int[]) d).length));
    else if (d instanceof long[]) b.asLongBuffer().get((long[]) d, 0, Math.min(data.length / 8, ((long[]) d).length));
    else if (d instanceof float[]) b.asFloatBuffer().get((float[]) d, 0, Math.min(data.length / 4, ((float[]) d).length));
    else if (d instanceof double[]) b.asDoubleBuffer().get((double[]) d, 0, Math.min(data.length / 8, ((double[]) d).length));
    else throw new UnsupportedOperationException("RenderScript stand-in: cannot read into " + d);
  }

  // ---- scripts ----

  @Implementation
  protected long rsnScriptIntrinsicCreate(long con, int id, long eid) {
    return put(new ScriptRec(id));
  }

  @Implementation
  protected long rsnScriptCCreate(long con, String resName, String cacheDir, byte[] script, int length) {
    return put(new ScriptRec(-1));
  }

  @Implementation
  protected void rsnScriptSetVarV(long con, long id, int slot, byte[] val) {
    get(id, ScriptRec.class).vars.put(slot, val.clone());
  }

  @Implementation
  protected void rsnScriptSetVarObj(long con, long id, int slot, long val) {
    get(id, ScriptRec.class).vars.put(slot, val);
  }

  @Implementation
  protected void rsnScriptForEach(long con, long id, int slot, long[] ains, long aout, byte[] params, int[] limits) {
    ScriptRec s = get(id, ScriptRec.class);
    // Launch options, which limit a run to an x/y range, throw here, unlike the real runtime,
    // which runs the kernel over just that range; here the output allocation's whole size is
    // always processed.
    if (limits != null) throw new UnsupportedOperationException("RenderScript stand-in: no launch options");
    AllocRec out = alloc(aout, false);
    if (s.intrinsic == INTRINSIC_CONVOLVE_3X3 && slot == 0) {
      ByteBuffer k = ByteBuffer.wrap((byte[]) s.vars.get(0)).order(ByteOrder.LITTLE_ENDIAN);
      float[] coeff = new float[9];
      k.asFloatBuffer().get(coeff);
      convolve3x3(u8(inputOf(s, 1)), u8(out), coeff);
    } else if (s.intrinsic == INTRINSIC_RESIZE && slot == 0) {
      resizeBicubic(u8(inputOf(s, 0)), u8(out));
    } else {
      throw new UnsupportedOperationException("RenderScript stand-in: no kernel " + slot + " for script " + s.intrinsic);
    }
  }

  /** Convolution over the output's size, edge pixels repeated; rounds as the CPU driver: clamp(v + 0.5, 0, 255). */
  private static void convolve3x3(AllocRec in, AllocRec out, float[] k) {
    int w = out.type.x, h = out.type.y, es = out.type.element.bytes, stride = in.type.x * es;
    byte[] src = in.data, dst = out.data;
    for (int y = 0; y < h; y++) {
      int r0 = Math.max(y - 1, 0) * stride, r1 = y * stride, r2 = Math.min(y + 1, h - 1) * stride;
      for (int x = 0; x < w; x++) {
        int c0 = Math.max(x - 1, 0) * es, c1 = x * es, c2 = Math.min(x + 1, w - 1) * es;
        for (int c = 0; c < es; c++) {
          float v = px(src, r0 + c0 + c) * k[0] + px(src, r0 + c1 + c) * k[1] + px(src, r0 + c2 + c) * k[2]
              + px(src, r1 + c0 + c) * k[3] + px(src, r1 + c1 + c) * k[4] + px(src, r1 + c2 + c) * k[5]
              + px(src, r2 + c0 + c) * k[6] + px(src, r2 + c1 + c) * k[7] + px(src, r2 + c2 + c) * k[8];
          dst[(y * w + x) * es + c] = toU8(v);
        }
      }
    }
  }

  /** Bicubic (Catmull-Rom) resize of the input onto the output's size, pixel centres aligned. */
  private static void resizeBicubic(AllocRec in, AllocRec out) {
    int sw = in.type.x, sh = in.type.y, dw = out.type.x, dh = out.type.y, es = out.type.element.bytes;
    float scaleX = (float) sw / dw, scaleY = (float) sh / dh;
    float[] col = new float[4];
    for (int y = 0; y < dh; y++) {
      float yf = (y + 0.5f) * scaleY - 0.5f;
      int sy = (int) Math.floor(yf - 1);
      float fy = yf - (float) Math.floor(yf);
      for (int x = 0; x < dw; x++) {
        float xf = (x + 0.5f) * scaleX - 0.5f;
        int sx = (int) Math.floor(xf - 1);
        float fx = xf - (float) Math.floor(xf);
        for (int c = 0; c < es; c++) {
          for (int j = 0; j < 4; j++) {
            int row = clamp(sy + j, sh - 1) * sw;
            col[j] = cubic(px(in.data, (row + clamp(sx, sw - 1)) * es + c), px(in.data, (row + clamp(sx + 1, sw - 1)) * es + c),
                px(in.data, (row + clamp(sx + 2, sw - 1)) * es + c), px(in.data, (row + clamp(sx + 3, sw - 1)) * es + c), fx);
          }
          out.data[(y * dw + x) * es + c] = toU8(cubic(col[0], col[1], col[2], col[3], fy));
        }
      }
    }
  }

  private static float cubic(float p0, float p1, float p2, float p3, float t) {
    return p1 + 0.5f * t * (p2 - p0 + t * (2f * p0 - 5f * p1 + 4f * p2 - p3 + t * (3f * (p1 - p2) + p3 - p0)));
  }

  private static int clamp(int v, int max) { return Math.max(0, Math.min(v, max)); }

  private static float px(byte[] data, int i) { return data[i] & 0xff; }

  private static byte toU8(float v) { return (byte) (int) Math.max(0f, Math.min(v + 0.5f, 255f)); }

  // ---- bookkeeping ----

  private long put(Object rec) {
    long id = NEXT_ID.incrementAndGet();
    objects.put(id, rec);
    return id;
  }

  private <T> T get(long id, Class<T> kind) {
    Object rec = objects.get(id);
    if (!kind.isInstance(rec)) throw new IllegalStateException("RenderScript stand-in: no " + kind.getSimpleName() + " " + id);
    return kind.cast(rec);
  }

  private AllocRec alloc(long id, boolean usePadding) {
    // Copies with padding, which the real runtime makes for three-component vector elements, throw
    // here instead, so such data cannot be copied into or out of an allocation.
    if (usePadding) throw new UnsupportedOperationException("RenderScript stand-in: no padded vec3 copies");
    return get(id, AllocRec.class);
  }

  private AllocRec inputOf(ScriptRec s, int slot) {
    Object id = s.vars.get(slot);
    if (!(id instanceof Long)) throw new IllegalStateException("RenderScript stand-in: intrinsic run without input");
    return alloc((Long) id, false);
  }

  private static AllocRec u8(AllocRec a) {
    if (a.type.element.dataType != UNSIGNED_8) throw new UnsupportedOperationException("RenderScript stand-in: U8 elements only");
    return a;
  }

  private static byte[] toBytes(Object d) {
    if (d instanceof byte[]) return (byte[]) d;
    ByteBuffer b;
    if (d instanceof short[]) (b = le(((short[]) d).length * 2)).asShortBuffer().put((short[]) d);
    else if (d instanceof int[]) (b = le(((int[]) d).length * 4)).asIntBuffer().put((int[]) d);
    else if (d instanceof long[]) (b = le(((long[]) d).length * 8)).asLongBuffer().put((long[]) d);
    else if (d instanceof float[]) (b = le(((float[]) d).length * 4)).asFloatBuffer().put((float[]) d);
    else if (d instanceof double[]) (b = le(((double[]) d).length * 8)).asDoubleBuffer().put((double[]) d);
    else throw new UnsupportedOperationException("RenderScript stand-in: cannot copy from " + d);
    return b.array();
  }

  private static ByteBuffer le(int n) { return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN); }
}
