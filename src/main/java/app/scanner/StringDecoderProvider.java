package app.scanner;

import i.c.b_2;

public final class StringDecoderProvider implements b_2 {

  /**
   * Shared provider instance, but get still returns a fresh StringDecoder each time.
   */
  public static final class Holder {
    public static final StringDecoderProvider INSTANCE = new StringDecoderProvider();
  }

  public StringDecoderProvider() {
  }

  @Override public Object get() {
    return new StringDecoder();
  }
}
