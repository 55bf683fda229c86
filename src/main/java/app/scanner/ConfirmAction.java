package app.scanner;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.widget.ImageView;

import app.databinding.ConnectivityService;

import com.velritor.rch.scanner.OfflineActivity;

import java.util.HashMap;

import l.n.b.k_2;

/**
 * Confirm action for the offline screen: closes it when connected, otherwise animates the warning
 * icon.
 */
public final class ConfirmAction {

  public final OfflineActivity activity;
  public final ConnectivityService connectivityService;

  public final void showConnectivityWarning() {
    if (!connectivityService.isOffline()) {
      // -1 is Activity.RESULT_OK, so the caller sees a successful result.
      this.activity.setResult(-1);
      this.activity.finish();
    } else {
      OfflineActivity activity = this.activity;
      int iconWarning = ViewIds.iconWarning;
      // Looks up the warning icon through the activity's view cache.
      if (activity.viewCache == null) {
        activity.viewCache = new HashMap<>();
      }
      View view = (View) activity.viewCache.get(iconWarning);
      if (view == null) {
        view = activity.findViewById(iconWarning);
        activity.viewCache.put(iconWarning, view);
      }
      // The view under iconWarning must be an ImageView, or this cast throws ClassCastException.
      ImageView icon = (ImageView) view;
      // Animates the warning icon with a spring.
      h.o.a.b_2.l_2 property = h.o.a.b_2.m;
      h.o.a.d springForce = new h.o.a.d(icon, property, 0.0f);
      springForce.a_4 = 1000.0f;
      h.o.a.e spring = springForce.t;
      k_2.c(spring, "it.spring");
      // sqrt(1500) is about 38.73.
      spring.a = Math.sqrt(1500.0f);
      spring.c = false;
      h.o.a.e dampedSpring = springForce.t;
      k_2.c(dampedSpring, "it.spring");
      dampedSpring.b = 0.2f;
      dampedSpring.c = false;
      h.o.a.e finalSpring = springForce.t;
      if (finalSpring == null) {
        throw new UnsupportedOperationException(
            "Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
      }
      // The final position must lie between the min and max bounds, or starting throws
      // UnsupportedOperationException.
      double finalPosition = (float) finalSpring.i;
      if (finalPosition > springForce.g) {
        throw new UnsupportedOperationException(
            "Final position of the spring cannot be greater than the max value.");
      }
      if (finalPosition < springForce.h_3) {
        throw new UnsupportedOperationException(
            "Final position of the spring cannot be less than the min value.");
      }
      // Both values derive from j: with j = 0.1, d = 0.075 and e = 0.075 * 62.5 = 4.6875.
      finalSpring.e = (finalSpring.d = Math.abs((double) (springForce.j * 0.75f))) * 62.5;
      // Must run on the main thread; any other thread gets AndroidRuntimeException.
      if (Looper.myLooper() != Looper.getMainLooper()) {
        throw new AndroidRuntimeException(
            "Animations may only be started on the main thread");
      }
      boolean running = springForce.f;
      // A spring that is already running is left alone, so repeated taps while it moves don't
      // restart it.
      if (!running && !running) {
        springForce.f = true;
        if (!springForce.c) {
          springForce.b = springForce.e.a(springForce.d);
        }
        float startValue = springForce.b;
        // A start value outside the min and max bounds throws IllegalArgumentException.
        if (startValue > springForce.g || startValue < springForce.h_3) {
          throw new IllegalArgumentException(
              "Starting value need to be in between min value and max value");
        }
        h.o.a.a handler = h.o.a.a.a();
        // The frame callback is started only when no other animation is registered; later ones
        // join the existing callback.
        if (handler.b.size() == 0) {
          if (handler.d == null) {
            h.o.a.a.a_2 callback = handler.c;
            handler.d = new h.o.a.a.d(callback);
          }
          handler.d.a();
        }
        // Prevents the same animation from being registered twice.
        if (!handler.b.contains(springForce)) {
          handler.b.add(springForce);
        }
      }
    }
  }

  public ConfirmAction(OfflineActivity activity, ConnectivityService connectivityService) {
    k_2.d(activity, "activity");
    k_2.d(connectivityService, "connectivityService");
    this.activity = activity;
    this.connectivityService = connectivityService;
  }
}
