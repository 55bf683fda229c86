package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.velritor.rch.scanner.R;

/**
 * Data binding of the toolbar layout; it has no variables.
 */
public class ToolbarBinding extends ToolbarBaseBinding {

    /**
     * Slots must match the constructor: toolbar in slot 1, logo in slot 2.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.logo, 2);
    }

    public long mDirtyFlags = -1;
    // views
    @NonNull
    public final ConstraintLayout container;

    public ToolbarBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // The constructor reads slots 0 to 2, matching the count of 3.
        this(rootComponent, root, mapBindings(rootComponent, root, 3, null, viewIds));
    }

    private ToolbarBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // With zero local fields, onFieldChange() always returns false.
        super(rootComponent, root, 0
            , (ImageView) bindings[2]
            , (Toolbar) bindings[1]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 0x2 is ever set. hasPendingBindings() stays true until executeBindings()
            // clears it.
            this.mDirtyFlags = 0x2L;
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
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
