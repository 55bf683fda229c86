package app.scanner;

import l.n.b.l_2;

/**
 * Ignores its argument and always returns the same Result; then uses it to discard the previous
 * value.
 */
public final class SelfParser extends l_2 implements l.n.a.l_2 {
  public final Result result;

  public SelfParser(Result result) {
    super(1);
    this.result = result;
  }

  @Override
  public Object e(Object value) {
    return result;
  }
}
