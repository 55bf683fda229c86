/*
 * Averages the long samples held in a deque, locking on the instance.
 */
package app.scanner.binding;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class RollingAverage {
    public final int capacity;
    public final ArrayDeque<Long> samples;

    public RollingAverage(int capacity) {
        this.capacity = capacity;
        // The capacity only sizes the deque at the start; nothing in this class enforces it.
        this.samples = new ArrayDeque<>(this.capacity);
    }

    public final long average() {
        synchronized (this) {
            if (this.samples.size() == 0) {
                return 0;
            }
            Iterable<Long> iterable = this.samples;
            Intrinsics.checkNotNullParameter(iterable, "$this$sum");
            long sum = 0;
            for (Long sample : iterable) {
                sum += sample.longValue();
            }
            // Integer division truncates, so samples 3 and 4 give 7 / 2 = 3; an empty deque
            // returns 0 above, which avoids dividing by zero.
            return sum / this.samples.size();
        }
    }
}
