// Stand-in for the networking library's LRU bitmap cache, under the name the app's code uses; sizes
// are in kilobytes.
package b.c.a;

import android.graphics.Bitmap;
import android.util.LruCache;

public class a extends LruCache<String, Bitmap> {
    public a(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight() / 1024;
    }
}
