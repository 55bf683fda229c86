/*
 * Small output combinator. Each Result wraps a step that takes a StringBuilder and a line-start
 * flag, may append text, and returns the new flag with a value. flatMap and then chain steps so
 * that one step's flag and the shared builder pass to the next, and parse runs the whole chain on
 * a fresh builder starting at a line start.
 */
package app.scanner;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Result<A> {
  public static final Companion Companion = new Companion(null);
  public static final Result<Unit> NEWLINE;
  public static final Result<Unit> SPACE;
  public static final Result<Unit> EMPTY;
  public final Function2<StringBuilder, Boolean, Pair<Boolean, A>> run;

  static {
    // SPACE and NEWLINE share LINE_NOT_EMPTY, so a space is dropped at a line start and a newline
    // is dropped while the line is still empty.
    final Condition condition = Condition.LINE_NOT_EMPTY;
    Intrinsics.checkNotNullParameter(condition, "condition");
    SPACE = new Result<>(new ConditionalAppender(" ", condition), null);

    Intrinsics.checkNotNullParameter(condition, "condition");
    NEWLINE = new Result<>(new NewlineAppender(condition), null);

    // EMPTY writes nothing and passes the flag through, so it works as a neutral step in a chain.
    EMPTY = new Result<>(new ConstantResult(Unit.INSTANCE), null);
  }


  public Result(Function2<? super StringBuilder, ? super Boolean, ? extends Pair<Boolean, ? extends A>> run) {
    // Unchecked cast; the step is stored as given and must return a Boolean flag as the pair's
    // first element.
    this.run = (Function2<StringBuilder, Boolean, Pair<Boolean, A>>) (Function2) run;
  }

  public Result(Function2 run, DefaultConstructorMarker marker) {
    this.run = run;
  }

  /**
   * Runs this first and then next, discarding this result's value.
   */
  public final <B> Result<B> then(Result<B> next) {
    Intrinsics.checkNotNullParameter(next, "mb");
    return flatMap(new FixedResultFunction(next));
  }

  public final void parse(kotlin.jvm.functions.Function1<? super String, Unit> consumer) {
    Intrinsics.checkNotNullParameter(consumer, "f");
    StringBuilder builder = new StringBuilder();
    // Starting with true means a leading SPACE or NEWLINE writes nothing.
    run.invoke(builder, Boolean.valueOf(true));
    String output = builder.toString();
    Intrinsics.checkNotNullExpressionValue(output, "StringBuilder().also { run(it, true) }.toString()");
    // consumer runs only when something was written.
    if (output.hashCode() != 0 || !output.equals("")) {
      consumer.invoke(output);
    }
  }

  public final <B> Result<B> flatMap(final kotlin.jvm.functions.Function1<? super A, Result<B>> transform) {
    Intrinsics.checkNotNullParameter(transform, "f");
    final class Chained extends Lambda<Pair<? extends Boolean, ? extends B>>
        implements Function2<StringBuilder, Boolean, Pair<? extends Boolean, ? extends B>> {
      public Chained() {
        super(2);
      }

      @Override
      public Pair<? extends Boolean, ? extends B> invoke(StringBuilder builder,
          Boolean shouldAddSeparatorObj) {
        boolean shouldAddSeparator = shouldAddSeparatorObj.booleanValue();
        Intrinsics.checkNotNullParameter(builder, "builder");
        // The flag this step returns, not the incoming one, goes to the next step, so line-start
        // state carries across the chain.
        Pair first = run.invoke(builder, shouldAddSeparator);
        boolean nextSeparator = (Boolean) first.getFirst();
        Object value = first.getSecond();
        // transform is called on each run, after this step, so the next Result can depend on the
        // value just produced. Example: text("a").then(SPACE) from true appends "a" and gets
        // false, then SPACE appends " " and returns false.
        return (Pair) ((Result) transform.invoke((A) value)).run.invoke(builder, nextSeparator);
      }
    }

    return new Result(new Chained());
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {

    }

    public final Result<Unit> text(String text) {
      Condition condition = Condition.ALWAYS;
      Intrinsics.checkNotNullParameter(condition, "condition");
      // ALWAYS writes the text even at a line start.
      return new Result(new ConditionalAppender(text, condition), null);
    }

    public final <A> Result<A> pure(A a) {
      // Writes nothing and yields a with the flag unchanged.
      return new Result(new ConstantResult(a), null);
    }
  }

  public enum Condition {
    ALWAYS,
    LINE_NOT_EMPTY
  }
}
