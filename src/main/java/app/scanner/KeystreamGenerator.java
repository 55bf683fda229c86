package app.scanner;

import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Every call to invoke overwrites the shared one-byte buffer with the next Random byte, so the stream
 * depends only on seed and call count.
 */
public final class KeystreamGenerator extends Lambda<Byte> implements Function0<Byte> {
  public final Random random;
  public final byte[] buffer;

  public KeystreamGenerator(Random random, byte[] buffer) {
    super(0);
    this.random = random;
    this.buffer = buffer;
  }

  @Override
  public Byte invoke() {
    random.nextBytes(buffer);
    return buffer[0];
  }
}
