package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Data binding of a layout that consists of a single view and has no variables.
 */
public class SingleViewBinding extends BaseViewBinding {
    /**
     * The constructor replaces this with 0x1, the only bit this class uses.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final View contentView;

    public SingleViewBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // Only slot 0 is read, matching the count of 1. No ID map is passed.
        this(rootComponent, root, mapBindings(rootComponent, root, 1, null, null));
    }

    private SingleViewBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // With zero local fields there is nothing to observe, and onFieldChange() always returns
        // false.
        super(rootComponent, root, 0);
        this.contentView = (View) bindings[0];
        this.contentView.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // hasPendingBindings() reports pending work until the first executeBindings() clears
            // this bit.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns {@code true} if any dirty flag is still set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Nothing to bind; only resets the dirty flags.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(
        int localFieldId,
        @Nullable Object localFieldObject,
        int dirtyFlagSet
    ) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
