/*
 * Result step that ends a line: depending on its condition it may append a newline, and it reports
 * the line-start flag as true afterwards, with no value.
 */
package app.scanner;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NewlineAppender extends Lambda<Pair<? extends Boolean, ? extends Unit>>
    implements Function2<StringBuilder, Boolean, Pair<? extends Boolean, ? extends Unit>> {
  public final Result.Condition condition;

  public NewlineAppender(Result.Condition condition) {
    super(2);
    this.condition = condition;
  }

  @Override
  public Pair<? extends Boolean, ? extends Unit> invoke(StringBuilder builder,
      Boolean shouldAddSeparatorObj) {
    boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
    Intrinsics.checkNotNullParameter(builder, "builder");
    switch (condition) {
      case ALWAYS:
        builder.append('\n');
        break;
      case LINE_NOT_EMPTY:
        // With LINE_NOT_EMPTY a newline is written only when text follows the last line start, so
        // two NEWLINE steps in a row give no blank line and a leading one writes nothing.
        if (!shouldAddSeparator) {
          builder.append('\n');
        }
        break;
    }
    return new Pair(Boolean.TRUE, Unit.INSTANCE);
  }
}
