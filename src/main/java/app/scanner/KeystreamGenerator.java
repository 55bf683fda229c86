package app.scanner;

import java.util.Random;

import l.n.a.a;
import l.n.b.l_2;

/**
 * Every call to a overwrites the shared one-byte buffer with the next Random byte, so the stream
 * depends only on seed and call count.
 */
public final class KeystreamGenerator extends l_2 implements a<Byte> {
  public final Random random;
  public final byte[] buffer;

  public KeystreamGenerator(Random random, byte[] buffer) {
    super(0);
    this.random = random;
    this.buffer = buffer;
  }

  @Override
  public Byte a() {
    random.nextBytes(buffer);
    return buffer[0];
  }
}
