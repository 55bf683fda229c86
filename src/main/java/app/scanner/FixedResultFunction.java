/*
 * Ignores its argument and returns the stored Result; Result.then uses it to chain a step whose
 * input value is discarded.
 */
package app.scanner;

import kotlin.jvm.internal.Lambda;

public final class FixedResultFunction extends Lambda implements kotlin.jvm.functions.Function1 {
  public final Result result;

  public FixedResultFunction(Result result) {
    super(1);
    this.result = result;
  }

  @Override
  public Object invoke(Object value) {
    return result;
  }
}
