package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Returns the activity's lifecycle on every call, read at call time.
 */
public final class CodeInputLifecycleOwner implements LifecycleOwner {

  public final CodeInputActivity activity;

  public CodeInputLifecycleOwner(CodeInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Lifecycle getLifecycle() {
    return activity.getLifecycle();
  }
}
