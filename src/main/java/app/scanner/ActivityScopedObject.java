package app.scanner;

import android.app.Activity;

/**
 * Keeps a strong reference to the activity it was constructed with.
 */
public final class ActivityScopedObject extends h.n.a {
  @org.jetbrains.annotations.NotNull()
  public final Activity activity;

  public ActivityScopedObject(@org.jetbrains.annotations.NotNull()
  Activity activity) {
    super();
    this.activity = activity;
  }
}
