/*
 * Wraps one Activity in an observable data-binding object whose activity reference is set once, in
 * the constructor.
 */
package app.scanner;

import android.app.Activity;

import androidx.databinding.BaseObservable;

public final class ActivityScopedObject extends BaseObservable {
  @org.jetbrains.annotations.NotNull()
  public final Activity activity;

  public ActivityScopedObject(@org.jetbrains.annotations.NotNull()
  Activity activity) {
    super();
    this.activity = activity;
  }
}
