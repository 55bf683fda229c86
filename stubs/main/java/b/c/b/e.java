// Stand-in for the networking library's request (ANRequest) and its POST builder (nested e_2), under
// the names the app's code uses: the library is not served here. Called members only.
package b.c.b;

import java.util.HashMap;

public class e<T> {
    /** The response type: how the body reaches the listener. */
    public j f;
    /** Listener for JSON_OBJECT responses. */
    public b.c.f.f x;
    /** Listener for STRING responses. */
    public b.c.f.j y;
    public final String url;
    public final HashMap<String, String> bodyParameters;
    public final HashMap<String, String> encodedBodyParameters;

    public e(e_2 builder) {
        this.url = builder.url;
        this.bodyParameters = builder.i;
        this.encodedBodyParameters = builder.j;
    }

    /** The POST request builder: i holds body parameters, j URL-encoded form parameters. */
    public static class e_2<T> {
        public final String url;
        public final HashMap<String, String> i = new HashMap<>();
        public final HashMap<String, String> j = new HashMap<>();

        public e_2(String url) {
            this.url = url;
        }

        /** Ends the building; the request is then made from this builder. */
        public e_2<T> a() {
            return this;
        }
    }
}
