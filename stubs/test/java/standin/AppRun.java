// Part of the host: starts the app under Robolectric the way Android does and follows it. The backend
// stand-in comes up on 127.0.0.1, the AndroidKeyStore stand-in is registered (AndroidKeyStoreInstaller),
// App is created, the manifest's content providers are installed, the device's camera is the camera
// stand-in, and SplashActivity is started from the manifest's launcher intent; every activity the app
// starts after that is started in turn, in the order the app started them, until none is pending; a
// screen started for a result gives it to the screen that started it when it finishes, and screens left
// are stopped, as on Android. While it waits, the main looper's clock moves on by the time waited. Each
// screen's activity and the texts it shows, its dialogs' too, are printed; with
// -Drobolectric.graphicsMode=NATIVE a screenshot of each is saved as well. The device is a phone (411x891
// dp at xxhdpi). Online, the app is told that the network is up once it is created, as Android does
// (network callbacks, CONNECTIVITY_ACTION).
// Settings (system properties): app.online (default true), app.firstStart (default true; false: an
// earlier start, through the welcome screen, ran first), app.taps (view id names a person taps on
// each screen that shows them, e.g. mode_qr_code, or the text of a shown button where no view has that
// id name, e.g. Weiter), app.background (default false; true: once the screens settle the app goes to
// the background, as with the home button, and the user then returns to it through the launcher),
// app.screenshots (folder, default <build.dir>/screens). Run with main(), e.g. through exec:exec on the
// test class path (see README).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.FakeCamera;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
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
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (!Boolean.parseBoolean(System.getProperty("app.online", "true"))) {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        } else {
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(connectivity.getActiveNetwork());
            }
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!Boolean.parseBoolean(System.getProperty("app.firstStart", "true"))) {
            System.out.println("-- an earlier start:");
            follow(app, launcher);
            System.out.println("-- this start:");
        }
        ActivityController<? extends Activity> front = follow(app, launcher);
        if (Boolean.getBoolean("app.background") && front != null) {
            System.out.println("-- to the background:");
            front.pause().stop();
            // ProcessLifecycleOwner reports ON_STOP 700 ms after the last activity stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(front.get().getClass().getName() + (front.get().isFinishing() ? " finished" : " stopped")
                    + ", result code " + shadowOf(front.get()).getResultCode());
            System.out.println("-- back to the app:");
            follow(app, launcher);
        }
    }

    /** Follows the screens from {@code first} in the order they were started; gives the one left in front, if any. */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> follow(Application app, Intent first) throws Exception {
        Deque<Object[]> waiting = new ArrayDeque<>(); // screens waiting for a result: activity, intent
        Deque<Intent> started = new ArrayDeque<>(List.of(first)); // screens started, not yet followed, oldest first
        ActivityController<? extends Activity> front = null;
        for (int screens = 0; !started.isEmpty() && screens < MAX_SCREENS; screens++) {
            Intent next = started.poll();
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, next).setup();
            Activity activity = screen.get();
            if (started.isEmpty()) { // a screen started together with later ones is at once below them
                tap(app, activity);
                settle(app, activity);
            }
            print(activity, screens);
            startedBy(app, activity, waiting, started);
            if (started.isEmpty() && activity.isFinishing() && !waiting.isEmpty()) {
                Object[] caller = waiting.pop();
                shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                        shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                settle(app, (Activity) caller[0]);
                startedBy(app, (Activity) caller[0], waiting, started);
            }
            if (activity.isFinishing()) {
                screen.pause().stop().destroy();
            } else if (!started.isEmpty()) {
                screen.pause().stop();
            } else {
                front = screen;
            }
        }
        return front;
    }

    /**
     * Adds the activities started since to {@code started} in the order they were started (Robolectric gives
     * the newest first), noting a start for a result as waiting.
     */
    private static void startedBy(Application app, Activity activity, Deque<Object[]> waiting, Deque<Intent> started) {
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        if (forResult != null && shadowOf(app).peekNextStartedActivity() != null) {
            waiting.push(new Object[] {activity, forResult.intent});
        }
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.push(next);
        }
    }

    private static void tap(Application app, Activity activity) {
        for (String tap : System.getProperty("app.taps", "").split(",")) {
            String name = tap.strip();
            int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
            View view = id != 0 ? activity.findViewById(id) : shownTexts(activity.getWindow().getDecorView()).stream()
                    .filter(text -> text instanceof Button && text.getText().toString().equals(name)).findFirst().orElse(null);
            if (view != null && view.isShown()) {
                view.performClick();
            }
        }
    }

    /**
     * Lets the main looper run while background work (requests to the backend) answers, up to 2 s, or
     * up to 20 s while the camera shows the screen a picture, until the screen finishes or starts another;
     * its clock moves on with the time waited, as a phone's does.
     */
    private static void settle(Application app, Activity activity) throws InterruptedException {
        int frames = FakeCamera.framesDelivered();
        boolean seeing = false;
        for (int waited = 0; waited < (seeing ? 20000 : 2000) && shadowOf(app).peekNextStartedActivity() == null
                && !activity.isFinishing(); waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            seeing |= FakeCamera.picture() != null && FakeCamera.framesDelivered() != frames;
        }
    }

    private static void print(Activity activity, int index) throws Exception {
        System.out.println("screen " + (index + 1) + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  title: " + activity.getTitle());
        List<View> windows = new ArrayList<>(List.of(activity.getWindow().getDecorView())); // its own, then its dialogs
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (owner == activity && dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        for (View window : windows) {
            for (TextView text : shownTexts(window)) {
                System.out.println((window == windows.get(0) ? "  text: " : "  dialog text: ")
                        + text.getText().toString().replace("\n", " / "));
            }
        }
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

    /** The shown text views with a text in {@code view}, in layout order. */
    private static List<TextView> shownTexts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
