// Part of the host: starts the app under Robolectric the way Android does and follows it. The backend
// stand-in comes up on 127.0.0.1, the AndroidKeyStore stand-in is registered (AndroidKeyStoreInstaller),
// App is created, the manifest's content providers are installed, the device's camera is the camera
// stand-in, and SplashActivity is started from the manifest's launcher intent; every activity the app
// starts after that is started in turn until none is pending. Each screen's activity and the texts it
// shows are printed; with -Drobolectric.graphicsMode=NATIVE a screenshot of each is saved as well.
// Settings (system properties): app.online (default true), app.firstStart (default true; false: an
// earlier start, through the welcome screen, ran first), app.screenshots (folder, default
// <build.dir>/screens). Run with main(), e.g. through exec:exec on the test class path (see README).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

import standin.camera.FakeCamera;

@RunWith(RobolectricTestRunner.class)
public final class AppRun {
    private static final int MAX_SCREENS = 20;

    public static void main(String[] args) throws Exception {
        try (BackendStandIn backend = BackendStandIn.start(Integer.getInteger("backend.port", 0))) {
            System.out.println("backend stand-in on 127.0.0.1:" + backend.port());
            org.junit.runner.Result result = JUnitCore.runClasses(AppRun.class);
            for (Failure failure : result.getFailures()) {
                System.out.println(failure.getTrace());
            }
            System.exit(result.wasSuccessful() ? 0 : 1);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ManifestProviders.install(app);
        FakeCamera.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        if (!Boolean.parseBoolean(System.getProperty("app.online", "true"))) {
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!Boolean.parseBoolean(System.getProperty("app.firstStart", "true"))) {
            System.out.println("-- an earlier start:");
            follow(app, launcher);
            System.out.println("-- this start:");
        }
        follow(app, launcher);
    }

    @SuppressWarnings("unchecked")
    private static void follow(Application app, Intent next) throws Exception {
        for (int screens = 0; next != null && screens < MAX_SCREENS; screens++) {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle(app);
            print(activity, screens);
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets the main looper run while background work (requests to the backend) answers, up to 2 s. */
    private static void settle(Application app) throws InterruptedException {
        for (int i = 0; i < 20 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(Activity activity, int index) throws Exception {
        System.out.println("screen " + (index + 1) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  title: " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                File folder = new File(System.getProperty("app.screenshots",
                        System.getProperty("build.dir", "target") + "/screens"));
                folder.mkdirs();
                File file = new File(folder, (index + 1) + "-" + activity.getClass().getSimpleName() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("  screenshot: " + file);
            }
        }
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText().toString().replace("\n", " / "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
