/*
 * Output step for Result. It takes the builder and a flag that is true when nothing has been
 * written since the start or the last newline, may append its text, and returns the new flag with
 * no value. A null text writes nothing and passes the flag through.
 */
package app.scanner;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConditionalAppender extends Lambda<Pair<? extends Boolean, ? extends Unit>>
    implements Function2<StringBuilder, Boolean, Pair<? extends Boolean, ? extends Unit>> {
  public final String text;
  public final Result.Condition condition;

  public ConditionalAppender(String text, Result.Condition condition) {
    super(2);
    this.text = text;
    this.condition = condition;
  }

  @Override
  public Pair<? extends Boolean, ? extends Unit> invoke(StringBuilder builder,
      Boolean shouldAddSeparatorObj) {
    boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
    Intrinsics.checkNotNullParameter(builder, "builder");
    Pair result;
    if (text == null) {
      result = new Pair(shouldAddSeparator, Unit.INSTANCE);
    } else {
      // Example: with LINE_NOT_EMPTY and text " ", a true flag writes nothing and returns true,
      // while a false flag appends the space and returns false.
      switch (condition) {
        case ALWAYS:
          builder.append(text);
          // Written text means the line is no longer empty, so the flag goes false.
          result = new Pair(Boolean.FALSE, Unit.INSTANCE);
          break;
        case LINE_NOT_EMPTY:
          if (shouldAddSeparator) {
            result = new Pair(Boolean.TRUE, Unit.INSTANCE);
          } else {
            builder.append(text);
            result = new Pair(Boolean.FALSE, Unit.INSTANCE);
          }
          break;
        default:
          throw new kotlin.NoWhenBranchMatchedException();
      }
    }
    return result;
  }
}
