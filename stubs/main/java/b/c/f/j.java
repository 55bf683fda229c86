// Stand-in for the networking library's string listener, under the name the app's code uses: b gets
// the response, a the error. Called on the main thread.
package b.c.f;

public interface j {
    void b(String response);

    void a(b.c.d.a anError);
}
