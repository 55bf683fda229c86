package app.scanner;

import l.c_2;
import l.n.a.p;
import l.n.b.k_2;
import l.n.b.l_2;

/**
 * Writes nothing; returns the incoming flag unchanged together with the fixed value.
 */
public final class ConstantResult extends l_2 implements p {
  public final Object value;

  public ConstantResult(Object value) {
    super(2);
    this.value = value;
  }

  @Override
  public Object d(Object builderObj, Object shouldAddSeparatorObj) {
    StringBuilder builder = (StringBuilder) builderObj;
    boolean bool = ((Boolean) shouldAddSeparatorObj).booleanValue();
    k_2.d(builder, "<anonymous parameter 0>");
    return new c_2(bool, value);
  }
}
