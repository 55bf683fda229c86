package app.scanner;

import l.c_2;
import l.i_2;
import l.n.a.p;
import l.n.b.g_2;
import l.n.b.k_2;
import l.n.b.l_2;

/**
 * Output builder: run takes the StringBuilder and a line-start flag, writes, and returns the new
 * flag with a value.
 */
public final class Result<A> {
  public static final Companion Companion = new Companion((g_2) null);
  public static final Result<i_2> NEWLINE;
  public static final Result<i_2> SPACE;
  public static final Result<i_2> EMPTY;
  public final p<StringBuilder, Boolean, c_2<Boolean, A>> run;

  static {
    // SPACE and NEWLINE use LINE_NOT_EMPTY, so a space is dropped at a line start and a newline is
    // added only after something was written.
    final Condition condition = Condition.LINE_NOT_EMPTY;
    k_2.d(condition, "condition");
    SPACE = new Result<>(new ConditionalAppender(" ", condition), null);

    k_2.d(condition, "condition");
    NEWLINE = new Result<>(new NewlineAppender(condition), null);

    // EMPTY writes nothing and keeps the flag.
    EMPTY = new Result<>(new ConstantResult(i_2.a), null);
  }


  public Result(p<? super StringBuilder, ? super Boolean, ? extends c_2<Boolean, ? extends A>> run) {
    this.run = (p<StringBuilder, Boolean, c_2<Boolean, A>>) (p) run;
  }

  public Result(p p, g_2 marker) {
    this.run = p;
  }

  /**
   * Runs this first and then mb, discarding this result's value.
   */
  public final <B> Result<B> then(Result<B> mb) {
    k_2.d(mb, "mb");
    return flatMap((l.n.a.l_2) (new SelfParser(mb)));
  }

  public final void parse(l.n.a.l_2<? super String, i_2> f) {
    k_2.d(f, "f");
    StringBuilder start = new StringBuilder();
    // Starting with TRUE means a leading SPACE or NEWLINE writes nothing.
    run.d(start, Boolean.valueOf(true));
    String input = start.toString();
    k_2.c(input, "StringBuilder().also { run(it, true) }.toString()");
    // f runs only when something was written.
    if (input.hashCode() != 0 || !input.equals("")) {
      f.e(input);
    }
  }

  public final <B> Result<B> flatMap(final l.n.a.l_2<? super A, Result<B>> f) {
    k_2.d(f, "f");
    final class Chained extends l_2
        implements p<StringBuilder, Boolean, c_2<? extends Boolean, ? extends B>> {
      public Chained() {
        super(2);
      }

      @Override
      public c_2<? extends Boolean, ? extends B> d(StringBuilder builder,
          Boolean shouldAddSeparatorObj) {
        boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
        k_2.d(builder, "builder");
        // Order matters: this step writes first, and its flag feeds the next.
        // text("a").then(SPACE) gives "a ", while SPACE.then(text("a")) gives "a".
        c_2 first = (c_2) run.d(builder, shouldAddSeparator);
        boolean nextSeparator = (Boolean) first.e;
        Object value = first.f;
        return (c_2) ((Result) f.e((A) value)).run.d(builder, nextSeparator);
      }
    }

    return new Result(new Chained());
  }

  public static final class Companion {

    public Companion(g_2 marker) {

    }

    /**
     * ALWAYS writes even at a line start and leaves the flag FALSE; null text writes nothing.
     */
    public final Result<i_2> text(String text) {
      Condition condition = Condition.ALWAYS;
      k_2.d(condition, "condition");
      return new Result(new ConditionalAppender((String) text, condition), null);
    }

    /**
     * Writes nothing and passes the flag through; only the value is set.
     */
    public final <A> Result<A> pure(A a) {
      return new Result(new ConstantResult(a), null);
    }
  }

  public enum Condition {
    ALWAYS,
    LINE_NOT_EMPTY
  }
}
