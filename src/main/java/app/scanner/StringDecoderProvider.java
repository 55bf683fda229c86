/*
 * Dagger factory returning a new StringDecoder on each get; Holder keeps one shared instance of
 * the factory.
 */
package app.scanner;

import dagger.internal.Factory;

public final class StringDecoderProvider implements Factory {

  public static final class Holder {
    public static final StringDecoderProvider INSTANCE = new StringDecoderProvider();
  }

  public StringDecoderProvider() {
  }

  @Override public Object get() {
    return new StringDecoder();
  }
}
