package app.scanner.binding;

import java.util.ArrayDeque;

import kotlin.jvm.internal.Intrinsics;

public final class RollingAverage {
    public final int capacity;
    public final ArrayDeque<Long> samples;

    public RollingAverage(int i2) {
        this.capacity = i2;
        this.samples = new ArrayDeque<>(this.capacity);
    }

    /**
     * Integer division truncates: samples 3, 4 and 4 give 11 / 3 = 3. An empty deque gives 0.
     */
    public final long average() {
        synchronized (this) {
            if (this.samples.size() == 0) {
                return 0;
            }
            Iterable<Long> iterable = this.samples;
            Intrinsics.checkNotNullParameter(iterable, "$this$sum");
            long j2 = 0;
            for (Long l2 : iterable) {
                j2 += l2.longValue();
            }
            return j2 / ((long) this.samples.size());
        }
    }
}
