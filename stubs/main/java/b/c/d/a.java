// Stand-in for the networking library's error (ANError), under the name the app's code uses: e is
// the error code, 0 for a transport failure (then the I/O exception is the cause of the cause),
// else the HTTP status of the response.
package b.c.d;

public class a extends Exception {
    public int e;

    public a(Throwable cause) {
        super(cause);
    }

    public a(int errorCode, String message) {
        super(message);
        this.e = errorCode;
    }
}
