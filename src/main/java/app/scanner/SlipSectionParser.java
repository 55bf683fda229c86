package app.scanner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Writes StringsKt.take(input, length) as ALWAYS text, even at a line start, then yields StringsKt.drop(input,
 * length) as the value.
 */
public final class SlipSectionParser extends Lambda<Result<String>> implements kotlin.jvm.functions.Function1<String, Result<String>> {
  public final int length;

  public SlipSectionParser(int length) {
    super(1);
    this.length = length;
  }

  @Override
  public Result<String> invoke(String input) {
    Intrinsics.checkNotNullParameter(input, "input");
    Result start = Result.Companion.text(kotlin.text.StringsKt.take(input, length));
    return start.then(Result.Companion.pure(kotlin.text.StringsKt.drop(input, length)));
  }
}
