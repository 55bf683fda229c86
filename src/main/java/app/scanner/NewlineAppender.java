package app.scanner;

import l.c_2;
import l.i_2;
import l.n.a.p;
import l.n.b.k_2;
import l.n.b.l_2;

/**
 * Ends the line and returns TRUE, marking that the next output starts a fresh line.
 */
public final class NewlineAppender extends l_2
    implements p<StringBuilder, Boolean, c_2<? extends Boolean, ? extends i_2>> {
  public final Result.Condition condition;

  public NewlineAppender(Result.Condition condition) {
    super(2);
    this.condition = condition;
  }

  @Override
  public c_2<? extends Boolean, ? extends i_2> d(StringBuilder builder,
      Boolean shouldAddSeparatorObj) {
    boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
    k_2.d(builder, "builder");
    switch (condition) {
      case ALWAYS:
        builder.append('\n');
        break;
      case LINE_NOT_EMPTY:
        // In LINE_NOT_EMPTY mode a newline is added only when the incoming flag is false, so
        // repeated newlines at a line start collapse.
        if (!shouldAddSeparator) {
          builder.append('\n');
        }
        break;
    }
    return new c_2(Boolean.TRUE, i_2.a);
  }
}
