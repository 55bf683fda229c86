/*
 * Binds the scrollable dialog layout to a ServerErrorViewModel. The constructor maps six view
 * slots, hands slots 4, 3, 2 and 5 to the superclass and wires one click listener, whose handler
 * sets a positive result and finishes the view model's activity. State moves through mDirtyFlags:
 * setViewModel() and onFieldChange() set bits under the instance lock, and executeBindings() swaps
 * the bits for zero and applies only the views the copied bits select. Bit 0x8 binds the listener
 * and both texts, bits 0x1 and 0x2 refresh the message, and bits 0x1 and 0x4 refresh the title.
 */
package app.ui.binding2;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.scanner.ServerErrorViewModel;
import app.ui.click.ItemClickListener;

import com.velritor.rch.scanner.R;

/**
 * Data binding of the scrollable dialog layout to a {@link ServerErrorViewModel}.
 */
public class ScrollDialogBinding extends DialogBindingBase implements ItemClickListener.ClickHandler {

    /**
     * Only slot 5 is looked up by view id; the constructor passes it to the superclass as its last
     * view.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.toolbarContainer, 5);
    }

    // views
    @NonNull
    public final ScrollView scrollView;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener closeListener;
    /**
     * Slot 1 of the mapped views.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Only one listener exists, with item number 1, so itemNumber is not checked.
     */
    @Override
    public final void onItemClicked(int itemNumber, View view) {
        // Read once into a local, so the null check and both calls use the same reference.
        final ServerErrorViewModel viewModel = this.viewModel;
        final boolean viewModelNotNull = viewModel != null;
        // close the activity with a positive result
        if (viewModelNotNull) {
            viewModel.activity.setResult(Activity.RESULT_OK);
            viewModel.activity.finish();
        }
    }

    /**
     * Every bit is set until the constructor body replaces the value with 0x8.
     */
    public long mDirtyFlags = -1;

    public ScrollDialogBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // mapBindings() returns the six views that the private constructor casts by slot index.
        this(rootComponent, root, mapBindings(rootComponent, root, 6, null, viewIds));
    }

    private ScrollDialogBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // One local field, the view model, observed as field 0; slot 4 is cast to Button and slots
        // 3 and 2 to TextView for the superclass.
        super(rootComponent, root, 1
            , (Button) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (View) bindings[5]
        );
        this.confirmButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.container = (ConstraintLayout) bindings[1];
        this.container.setTag(null);
        this.textTitle.setTag(null);
        this.textMessage.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // set up listeners
        this.closeListener = new ItemClickListener(this, 1);
        // 0x8 lies in both masks 0xb and 0xd, so the first pass binds the listener and also sets
        // title and message from the view model.
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
        }
        // Schedules the first executeBindings() pass.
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
        // Taking and clearing the bits under the lock means a bit set by another thread afterwards
        // waits for the next pass instead of being lost.
        synchronized(this) {
            // copy the dirty flags and reset them
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so both resource ids come from the same view model.
        ServerErrorViewModel viewModel = this.viewModel;
        int titleRes = 0;
        int messageRes = 0;
        // 0xf covers every bit; the inner masks pick which resource ids are read.
        if ((localDirtyFlags & 0xfL) != 0) {
            // 0xb holds bits 0x1, 0x2 and 0x8: a new view model, a change with property id 2, or a
            // full rebind.
            if ((localDirtyFlags & 0xbL) != 0) {
                messageRes = viewModel!=null ? viewModel.messageRes : 0;
            }
            // 0xd holds bits 0x1, 0x4 and 0x8; for example flags 0x4 give 0x4 & 0xb = 0 and 0x4 &
            // 0xd = 0x4, so only the title is read.
            if ((localDirtyFlags & 0xdL) != 0) {
                titleRes = viewModel!=null ? viewModel.titleRes : 0;
            }
        }
        // bit 0x8: listeners are bound once
        if ((localDirtyFlags & 0x8L) != 0) {
            this.confirmButton.setOnClickListener(this.closeListener);
        }
        // Same mask as the read above, so setText only runs with a titleRes taken in this pass.
        if ((localDirtyFlags & 0xdL) != 0) {
            this.textTitle.setText(titleRes);
        }
        if ((localDirtyFlags & 0xbL) != 0) {
            this.textMessage.setText(messageRes);
        }
    }

    /**
     * Marks the bindings that depend on a changed field of the view model as dirty.
     */
    @Override
    public boolean onFieldChange(
        int localFieldId,
        @Nullable Object localFieldObject,
        int dirtyFlagSet
    ) {
        // Field 0, the view model, is the only registered field.
        if (localFieldId != 0) {
            return false;
        }
        ServerErrorViewModel viewModel = (ServerErrorViewModel) localFieldObject;
        // dirtyFlagSet is the changed property id; id 0 marks all properties and sets 0x1, which
        // both text masks contain.
        switch (dirtyFlagSet) {
            case 0: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Property id 2 sets 0x2, which only the message mask 0xb contains.
            case 2: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Property id 1 sets 0x4, which only the title mask 0xd contains.
            case 1: {
                synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Any other property id changes no view, so no rebind follows.
        return false;
    }

    /**
     * @param bindingValue Value to set
     */
    @Override
    public void setViewModel(@Nullable ServerErrorViewModel bindingValue) {
        // Moves the observation of field 0 to the new value, so its later property changes come
        // back through onFieldChange().
        updateRegistration(0, bindingValue);
        this.viewModel = bindingValue;
        synchronized(this) {
            // 0x1 lies in 0xb and 0xd, so the next pass sets title and message from the new view
            // model but leaves the listener as it is.
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding itself that variable 8 changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Restores the constructor state; 0x8 rebinds the listener and both texts.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable of the app has BR id 8.
        if (variableId == 8) {
            setViewModel((ServerErrorViewModel) variable);
            return true;
        }
        return false;
    }
}
