/*
 * Result step that writes nothing, passes the incoming line-start flag through and yields the
 * stored value; Result.pure and Result.EMPTY are built on it.
 */
package app.scanner;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConstantResult extends Lambda implements Function2 {
  public final Object value;

  public ConstantResult(Object value) {
    super(2);
    this.value = value;
  }

  @Override
  public Object invoke(Object builderObj, Object shouldAddSeparatorObj) {
    StringBuilder builder = (StringBuilder) builderObj;
    boolean shouldAddSeparator = ((Boolean) shouldAddSeparatorObj).booleanValue();
    // The builder is never used, yet a null builder still throws here.
    Intrinsics.checkNotNullParameter(builder, "<anonymous parameter 0>");
    return new Pair(shouldAddSeparator, value);
  }
}
