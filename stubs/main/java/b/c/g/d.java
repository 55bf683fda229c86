// Stand-in for the networking library's HTTP client holder, under the name the app's code uses:
// App's initialise step puts its configured OkHttp client in a, and every request goes through it.
package b.c.g;

import okhttp3.OkHttpClient;

public final class d {
    public static OkHttpClient a;

    private d() {
    }
}
