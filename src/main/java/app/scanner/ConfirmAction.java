package app.scanner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.databinding.ContextHolder;

import com.velritor.rch.scanner.OfflineActivity;
import com.velritor.rch.scanner.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirm action for the offline screen: closes it when connected, otherwise animates the warning
 * icon.
 */
public final class ConfirmAction {

  public final OfflineActivity activity;
  public final ContextHolder connectivityService;

  public final void showConnectivityWarning() {
    if (!connectivityService.isOffline()) {
      // The caller sees a successful result.
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    } else {
      OfflineActivity activity = this.activity;
      int iconWarning = R.id.iconWarning;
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
      SpringAnimation animation = new SpringAnimation(icon, DynamicAnimation.TRANSLATION_X, 0.0f);
      animation.setStartVelocity(1000.0f);
      SpringForce spring = animation.getSpring();
      Intrinsics.checkNotNullExpressionValue(spring, "it.spring");
      // A stiffness of 1500 gives a natural frequency of sqrt(1500), about 38.73.
      spring.setStiffness(1500.0f);
      SpringForce dampedSpring = animation.getSpring();
      Intrinsics.checkNotNullExpressionValue(dampedSpring, "it.spring");
      dampedSpring.setDampingRatio(0.2f);
      // Must run on the main thread; any other thread gets AndroidRuntimeException. A spring that
      // is already running is left alone, so repeated taps while it moves don't restart it.
      animation.start();
    }
  }

  public ConfirmAction(OfflineActivity activity, ContextHolder connectivityService) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(connectivityService, "connectivityService");
    this.activity = activity;
    this.connectivityService = connectivityService;
  }
}
