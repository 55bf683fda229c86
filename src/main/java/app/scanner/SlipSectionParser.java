package app.scanner;

import l.n.b.k_2;
import l.n.b.l_2;

/**
 * Writes l.s.q.K(input, length) as ALWAYS text, even at a line start, then yields l.s.q.J(input,
 * length) as the value.
 */
public final class SlipSectionParser extends l_2 implements l.n.a.l_2<String, Result<String>> {
  public final int length;

  public SlipSectionParser(int length) {
    super(1);
    this.length = length;
  }

  @Override
  public Result<String> e(String input) {
    k_2.d(input, "input");
    Result start = Result.Companion.text(l.s.q.K(input, length));
    return start.then((Result) Result.Companion.pure((String) l.s.q.J(input, length)));
  }
}
