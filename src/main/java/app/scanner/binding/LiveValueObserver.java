package app.scanner.binding;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LiveValueObserver<T> implements Observer<T> {

    public final MediatorLiveData target;
    public final Ref.ObjectRef valueRef;

    public LiveValueObserver(MediatorLiveData rVar, Ref.ObjectRef oVar) {
        this.target = rVar;
        this.valueRef = oVar;
    }

    /**
     * Forwards a value only when it differs from the previous one; the latest value is always
     * stored.
     */
    @Override
    public final void onChanged(T t2) {
        if (!Intrinsics.areEqual(this.valueRef.element, t2)) {
            this.target.setValue(t2);
        }
        this.valueRef.element = t2;
    }
}
