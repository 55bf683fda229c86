// Stand-in for the networking library's JSON object listener, under the name the app's code uses:
// b gets the response, a the error. Called on the main thread.
package b.c.f;

import org.json.JSONObject;

public interface f {
    void b(JSONObject response);

    void a(b.c.d.a anError);
}
