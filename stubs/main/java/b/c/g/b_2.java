// Stand-in for the networking library's request queue, under the name the app's code uses: b() is
// the one queue, a(request) runs the request on a worker thread through the OkHttp client App
// configured (d.a, so App's interceptor, pins and timeouts apply) and hands the outcome to the
// request's listener on the main thread. A transport failure gives error code 0 (its I/O exception
// is the cause of the error's cause), an HTTP error status gives that status.
package b.c.g;

import android.os.Handler;
import android.os.Looper;

import b.c.b.e;
import b.c.b.j;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private b_2() {
    }

    public static b_2 b() {
        return INSTANCE;
    }

    public e a(e request) {
        executor.execute(() -> run(request));
        return request;
    }

    private void run(e request) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : ((Map<String, String>) request.bodyParameters).entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, String> entry : ((Map<String, String>) request.encodedBodyParameters).entrySet()) {
            body.addEncoded(entry.getKey(), entry.getValue());
        }
        OkHttpClient client = d.a != null ? d.a : new OkHttpClient();
        Request httpRequest = new Request.Builder().url(request.url).post(body.build()).build();
        Object result;
        try (Response response = client.newCall(httpRequest).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (response.code() >= 400) {
                result = new b.c.d.a(response.code(), text);
            } else if (request.f == j.JSON_OBJECT) {
                result = new JSONObject(text);
            } else {
                result = text;
            }
        } catch (IOException exception) {
            // As the library does: the connection error wraps the failed call's error, which wraps the cause.
            result = new b.c.d.a(new b.c.d.a(exception));
        } catch (JSONException exception) {
            result = new b.c.d.a(exception);
        }
        Object outcome = result;
        mainThread.post(() -> deliver(request, outcome));
    }

    private static void deliver(e request, Object outcome) {
        if (request.f == j.JSON_OBJECT) {
            if (outcome instanceof b.c.d.a) {
                request.x.a((b.c.d.a) outcome);
            } else {
                request.x.b((JSONObject) outcome);
            }
        } else if (outcome instanceof b.c.d.a) {
            request.y.a((b.c.d.a) outcome);
        } else {
            request.y.b((String) outcome);
        }
    }
}
