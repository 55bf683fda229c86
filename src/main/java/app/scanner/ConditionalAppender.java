package app.scanner;

import l.c_2;
import l.i_2;
import l.n.a.p;
import l.n.b.k_2;
import l.n.b.l_2;

/**
 * Writes text according to its condition and returns the flag for the next step: TRUE means
 * nothing has been written on the current line yet.
 */
public final class ConditionalAppender extends l_2
    implements p<StringBuilder, Boolean, c_2<? extends Boolean, ? extends i_2>> {
  public final String text;
  public final Result.Condition condition;

  public ConditionalAppender(String text, Result.Condition condition) {
    super(2);
    this.text = text;
    this.condition = condition;
  }

  @Override
  public c_2<? extends Boolean, ? extends i_2> d(StringBuilder builder,
      Boolean shouldAddSeparatorObj) {
    boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
    k_2.d(builder, "builder");
    String text = this.text;
    c_2 result;
    // Null text writes nothing and passes the incoming flag through unchanged.
    if (text == null) {
      result = new c_2(shouldAddSeparator, i_2.a);
    } else {
      Result.Condition condition = this.condition;
      switch (condition) {
        // ALWAYS writes even at a line start and returns FALSE.
        case ALWAYS:
          builder.append(text);
          result = new c_2(Boolean.FALSE, i_2.a);
          break;
        case LINE_NOT_EMPTY:
          // LINE_NOT_EMPTY skips the text while the flag is TRUE, e.g. a space at the very start
          // of output, and keeps it TRUE.
          if (shouldAddSeparator) {
            result = new c_2(Boolean.TRUE, i_2.a);
          } else {
            builder.append(text);
            result = new c_2(Boolean.FALSE, i_2.a);
          }
          break;
        default:
          throw new l.b_2();
      }
    }
    return result;
  }
}
