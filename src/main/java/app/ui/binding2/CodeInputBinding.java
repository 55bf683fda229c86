package app.ui.binding2;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.scanner.ActivityScopedObject;
import app.ui.click.ItemClickListener;

import com.velritor.rch.scanner.R;

import com.velritor.rch.scanner.CodeInputActivity;

/**
 * Binds the single-button panel to an ActivityScopedObject. Its button starts CodeInputActivity
 * and finishes the current activity.
 */
public class CodeInputBinding extends ButtonPanelBaseBinding implements ItemClickListener.ClickHandler {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The constructor reads slots 2 to 4 as toolbar container, title text and summary text.
        viewIds.put(R.id.toolbarContainer, 2);
        viewIds.put(R.id.title, 3);
        viewIds.put(R.id.textSummaryLine, 4);
    }

    @NonNull
    public final ConstraintLayout container;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    /**
     * Only item 1 exists, so itemNumber is not checked. A null view model skips both the start and
     * the finish.
     */
    @Override
    public final void onItemClicked(int itemNumber, View view) {
        final ActivityScopedObject viewModel = this.viewModel;
        final boolean viewModelNotNull = viewModel != null;
        // replace the current activity by the code input
        if (viewModelNotNull) {
            viewModel.activity.startActivity(new Intent(viewModel.activity, CodeInputActivity.class));
            viewModel.activity.finish();
        }
    }

    public long mDirtyFlags = -1;

    public CodeInputBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // The constructor reads slots 0 to 4, matching the count of 5.
        this(rootComponent, root, mapBindings(rootComponent, root, 5, null, viewIds));
    }

    private CodeInputBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // One local field, the view model, observed as field 0 in onFieldChange().
        super(rootComponent, root, 1
            , (Button) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (View) bindings[2]
        );
        this.confirmButton.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // set up listeners
        this.clickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            // 0x2 is the only bit executeBindings() reads. It binds the click listener once.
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
     * Applies the dirty bindings to the views.
     */
    @Override
    public void executeBindings() {
        long localDirtyFlags;
        synchronized(this) {
            // copy the dirty flags and reset them
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // bit 0x2: listeners are bound once
        if ((localDirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(this.clickListener);
        }
    }

    /**
     * Marks the bindings that depend on the view model as dirty.
     */
    @Override
    public boolean onFieldChange(
        int localFieldId,
        @Nullable Object localFieldObject,
        int dirtyFlagSet
    ) {
        // A field 0 change sets bit 0x1, which executeBindings() never reads, so no view changes.
        switch (localFieldId) {
            case 0: {
                ActivityScopedObject viewModel = (ActivityScopedObject) localFieldObject;
                if (dirtyFlagSet == 0) {
                    synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * @param bindingValue Value to set
     */
    @Override
    public void setViewModel(@Nullable ActivityScopedObject bindingValue) {
        updateRegistration(0, bindingValue);
        this.viewModel = bindingValue;
        synchronized(this) {
            // executeBindings() never reads bit 0x1, so a new view model changes no view. The click
            // handler reads viewModel when clicked.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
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
        // Every variable of the app has BR id 8.
        if (variableId == 8) {
            setViewModel((ActivityScopedObject) variable);
            return true;
        }
        return false;
    }
}
