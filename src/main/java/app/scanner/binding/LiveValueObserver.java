/*
 * Observer that forwards a value to a MediatorLiveData only when it differs from the last value
 * seen, tracked in a shared reference.
 */
package app.scanner.binding;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LiveValueObserver<T> implements Observer<T> {

    public final MediatorLiveData target;
    public final Ref.ObjectRef valueRef;

    public LiveValueObserver(MediatorLiveData target, Ref.ObjectRef valueRef) {
        this.target = target;
        this.valueRef = valueRef;
    }

    @Override
    public final void onChanged(T value) {
        if (!Intrinsics.areEqual(this.valueRef.element, value)) {
            this.target.setValue(value);
        }
        // Updated even when the value is equal, so the next call compares against the latest
        // value; equality uses Intrinsics.areEqual, which treats two nulls as equal.
        this.valueRef.element = value;
    }
}
