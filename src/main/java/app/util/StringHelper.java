/*
 * Static helpers that each run one short fixed sequence: string concatenation and StringBuilder
 * assembly, boxed-number arithmetic, map copying, and a few CameraX, Play services and Parcel call
 * pairs. No state is kept between calls. Methods taking a StringBuilder or List change the
 * caller's object, and readInterface recycles the Parcel it reads.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared static helpers for string building and other repeated call sequences. */
public class StringHelper {
    /**
     * Capacity only sizes the initial buffer; longer results still fit because the builder grows.
     */
    public static String buildString(int capacity, String s1, String s2) {
        return new StringBuilder(capacity).append(s1).append(s2).toString();
    }

    /**
     * Unboxing obj throws NullPointerException when it is null.
     */
    public static int sumWithInteger(Integer obj, int base, int other) {
        return base + obj + other;
    }

    /**
     * base + obj is computed as a long, and the cast keeps only its low 32 bits before other is
     * added: base 1 and obj 4294967296 give 1, plus other.
     */
    public static int sumWithLong(Long obj, int base, int other) {
        return (int) (base + obj) + other;
    }

    public static String joinThree(int capacity, String s1, String s2, String s3) {
        return new StringBuilder(capacity).append(s1).append(s2).append(s3).toString();
    }

    /**
     * Returns the builder's entire contents, including anything it held before this call, not just
     * the appended part.
     */
    public static String appendViewText(RecyclerView view, StringBuilder sb) {
        sb.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return sb.toString();
    }

    public static String concatWithInt(String s, int n) {
        return s + n;
    }

    public static String concatIntBetween(String prefix, int n, String suffix) {
        return prefix + n + suffix;
    }

    public static String concatTwoInts(String prefix, int a, String sep, int b) {
        return prefix + a + sep + b;
    }

    public static String concatLong(String prefix, long n) {
        return prefix + n;
    }

    public static String concatWithValue(String prefix, Fragment value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatObject(String prefix, Object o) {
        return prefix + o;
    }

    public static String concatStrings(String s1, String s2) {
        return s1 + s2;
    }

    public static String concatThreeStrings(String s1, String s2, String s3) {
        return s1 + s2 + s3;
    }

    /**
     * A null string becomes "null" through String.valueOf, so lengthPlus(null, 2) returns 6.
     */
    public static int lengthPlus(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    /**
     * The caller's builder keeps the appended values after this returns.
     */
    public static String appendIntAndString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String s1, String s2) {
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder newBuilderWithTwo(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    /**
     * The new HashMap means later changes to the argument do not show through the read-only view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Fails the completer's future with a cancellation carrying msg.
     */
    public static void sendMessage(String msg, CallbackToFutureAdapter.Completer callback) {
        callback.setException(new CameraControl.OperationCanceledException(msg));
    }

    public static void unmodifiableCopyDiscarded(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * The log entry keeps msg and t; the returned exception carries neither, and the caller must
     * throw it.
     */
    public static RemoteException toRemoteException(String msg, Throwable t) {
        Log.e("StringHelper", msg, t);
        return new RemoteException();
    }

    public static SurfaceConfig addAndCreateEntry(List list, SurfaceConfig item, SurfaceConfig.ConfigType outcome, SurfaceConfig.ConfigSize action) {
        list.add(item);
        return SurfaceConfig.create(outcome, action);
    }

    public static SurfaceCombination addBothAndCreate(List list1, SurfaceConfig item, ArrayList list2, SurfaceCombination value) {
        list1.add(item);
        list2.add(value);
        return new SurfaceCombination();
    }

    /**
     * The parcel is recycled here, so the caller must not read from it afterwards.
     */
    public static IObjectWrapper readInterface(Parcel p) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(p.readStrongBinder());
        p.recycle();
        return result;
    }

    public static String buildStringWithInt(int capacity, String s1, int n) {
        return new StringBuilder(capacity).append(s1).append(n).toString();
    }

    public static String buildMixedString(int capacity, String s1, int n1, String s2, int n2) {
        return new StringBuilder(capacity).append(s1).append(n1).append(s2).append(n2).toString();
    }
}
