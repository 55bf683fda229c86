package app.scanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import l.c_2;
import l.n.b.k_2;
import l.s.a;

public final class StringDecoder {

  // XORs the data with a byte stream drawn from a Random seeded with the given seed.
  public final String decode(byte[] data, long seed) {
    k_2.d(data, "data");
    // The same seed always yields the same byte stream, so output is deterministic and the seed
    // must match the one used to produce the data.
    Random random = new Random(seed);
    byte[] buffer = new byte[1];
    Iterable keystream = b.d.b.d.i0.h_2.e(
        b.d.b.d.i0.h_2.C(new KeystreamGenerator(random, buffer)));
    k_2.d(data, "$this$zip");
    k_2.d(keystream, "other");
    int length = data.length;
    ArrayList pairs = new ArrayList<>(Math.min(b.d.b.d.i0.h_2.t(keystream, 10), length));
    int i = 0;
    int index = 0;
    // The loop stops once every data byte has a partner, so the result has exactly one byte per
    // input byte, and empty data gives an empty string.
    for (Object keyByte : (l.r.j_2) keystream) {
      if (index >= length) {
        break;
      }
      Byte dataByte = data[index];
      pairs.add(new c_2(dataByte, keyByte));
      index++;
    }
    ArrayList decoded = new ArrayList<>(b.d.b.d.i0.h_2.t(pairs, 10));
    for (c_2 pair : (ArrayList<c_2>) pairs) {
      byte dataByte = ((Number) pair.e).byteValue();
      decoded.add(Byte.valueOf((byte) (((Number) pair.f).byteValue() ^ dataByte)));
    }
    k_2.d(decoded, "$this$toByteArray");
    byte[] bytes = new byte[decoded.size()];
    Iterator iterator = decoded.iterator();
    while (iterator.hasNext()) {
      bytes[i] = ((Number) iterator.next()).byteValue();
      i++;
    }
    return new String(bytes, a.a);
  }
}
