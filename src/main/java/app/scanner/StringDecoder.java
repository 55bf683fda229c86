/*
 * Turns a byte array and a seed into a UTF-8 string by XORing each byte with the next byte of a
 * seeded Random stream, so the same data and seed give the same string.
 */
package app.scanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class StringDecoder {

  // XORs the data with a byte stream drawn from a Random seeded with the given seed.
  public final String decode(byte[] data, long seed) {
    Intrinsics.checkNotNullParameter(data, "data");
    // A fresh Random per call restarts the keystream, so the result depends only on the arguments.
    Random random = new Random(seed);
    byte[] buffer = new byte[1];
    Iterable keystream = kotlin.sequences.SequencesKt.asIterable(
        kotlin.sequences.SequencesKt.generateSequence(new KeystreamGenerator(random, buffer)));
    Intrinsics.checkNotNullParameter(data, "$this$zip");
    Intrinsics.checkNotNullParameter(keystream, "other");
    int length = data.length;
    // The keystream is endless and not a collection, so the starting capacity is the smaller of 10
    // and data.length; the list still grows as needed.
    ArrayList pairs = new ArrayList<>(Math.min(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keystream, 10), length));
    int i = 0;
    int index = 0;
    for (Object keyByte : (Iterable) keystream) {
      // Stops once every data byte is paired; without this the endless keystream would keep the
      // loop running.
      if (index >= length) {
        break;
      }
      Byte dataByte = data[index];
      pairs.add(new Pair(dataByte, keyByte));
      index++;
    }
    ArrayList decoded = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(pairs, 10));
    for (Pair pair : (ArrayList<Pair>) pairs) {
      byte dataByte = ((Number) pair.getFirst()).byteValue();
      // Example: data byte 0x41 with key byte 0x03 gives 0x42.
      decoded.add(Byte.valueOf((byte) (((Number) pair.getSecond()).byteValue() ^ dataByte)));
    }
    Intrinsics.checkNotNullParameter(decoded, "$this$toByteArray");
    byte[] bytes = new byte[decoded.size()];
    Iterator iterator = decoded.iterator();
    while (iterator.hasNext()) {
      bytes[i] = ((Number) iterator.next()).byteValue();
      i++;
    }
    // Bytes that are not valid UTF-8 become replacement characters rather than raising an error.
    return new String(bytes, Charsets.UTF_8);
  }
}
