package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

    public SingleViewBinding(@NonNull h.n.e rootComponent, @NonNull View root) {
        // Only slot 0 is read, matching the count of 1. No ID map is passed.
        this(rootComponent, root, k(rootComponent, root, 1, null, null));
    }

    private SingleViewBinding(
        @NonNull h.n.e rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // With zero local fields there is nothing to observe, and l() always returns false.
        super(rootComponent, root, 0);
        this.contentView = (View) bindings[0];
        this.contentView.setTag(null);
        root.setTag(h.n.j.a.dataBinding, this);
        synchronized (this) {
            // h() reports pending work until the first e() clears this bit.
            this.mDirtyFlags = 0x1L;
        }
        o();
    }

    /**
     * Returns {@code true} if any dirty flag is still set.
     */
    @Override
    public boolean h() {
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
    public void e() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean l(
        int localFieldId,
        @Nullable Object localFieldObject,
        int dirtyFlagSet
    ) {
        return false;
    }
}
