package app.scanner;

import com.velritor.rch.scanner.CodeInputActivity;

import h.r.g_2;
import h.r.n_2;

/**
 * Returns the activity's g field on every call, read at call time.
 */
public final class CodeInputLifecycleOwner implements n_2 {

  public final CodeInputActivity activity;

  public CodeInputLifecycleOwner(CodeInputActivity activity) {
    this.activity = activity;
  }

  @Override
  public final g_2 a() {
    return activity.g;
  }
}
