// Stand-in for the networking library's image loader, under the name the app's code uses: App's
// initialise step creates the one instance (c) with an LRU bitmap cache of b kilobytes.
package b.c.g;

public class a {
    /** The cache size in kilobytes: an eighth of the memory the VM may use. */
    public static final int b = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    public static volatile a c;
    public final b.c.a.a cache;

    public a(b.c.a.a cache) {
        this.cache = cache;
    }
}
