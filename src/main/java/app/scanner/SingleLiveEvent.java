/*
 * LiveData that delivers each set value at most once. setValue raises the pending flag, and the
 * wrapping observer clears it with compareAndSet before forwarding. Because of this, a newly
 * registered observer does not receive a value that was already delivered. With several observers,
 * only the first to see the flag raised receives the value.
 */
package app.scanner;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Intrinsics.checkParameterIsNotNull(owner, "owner");
        Intrinsics.checkParameterIsNotNull(observer, "observer");

        // Registration still goes ahead; the warning only points out that other observers will
        // miss values.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        // Delivers each value set only once
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (SingleLiveEvent.this.pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        this.pending.set(true);
        super.setValue(value);
    }
}
