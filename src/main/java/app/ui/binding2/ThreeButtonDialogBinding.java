package app.ui.binding2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.scanner.CodeInputDialogHelper;
import app.ui.click.ItemClickListener;

/**
 * Data binding of the three-button dialog layout to a {@link CodeInputDialogHelper}.
 */
public class ThreeButtonDialogBinding extends ThreeButtonBaseBinding implements ItemClickListener.ClickHandler {

    @NonNull
    public final ConstraintLayout container;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener laterClickListener;
    @Nullable
    public final android.view.View.OnClickListener neverClickListener;
    @Nullable
    public final android.view.View.OnClickListener rateClickListener;

    /**
     * Item 1 is on the rate button, 2 on the later and 3 on the never button, as wired in the
     * constructor.
     */
    @Override
    public final void onItemClicked(int itemNumber, View view) {
        switch(itemNumber) {
            case 1: {
                final CodeInputDialogHelper dialogViewModel = this.dialogViewModel;
                final boolean dialogViewModelNotNull = dialogViewModel != null;
                if (dialogViewModelNotNull) {
                    // open the app store for the update, falling back to the web store
                    try {
                        // When no app handles the market URI, the web address is opened instead.
                        // If that start throws too, the flag is not stored and the dialog stays
                        // open.
                        dialogViewModel.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=" + dialogViewModel.activity.getPackageName())));
                    } catch (Exception ex) {
                        dialogViewModel.activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dialogViewModel.activity.getPackageName())));
                    }
                    // Stored whichever of the two addresses was opened.
                    dialogViewModel.preferencesStore.saveFlag(true);
                    Dialog dialog = dialogViewModel.dialog;
                    // The dialog reference can be null, in which case only the preference is
                    // written.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 2: {
                final CodeInputDialogHelper dialogViewModel = this.dialogViewModel;
                final boolean dialogViewModelNotNull = dialogViewModel != null;
                if (dialogViewModelNotNull) {
                    // Resets the reminder count to 0 without suppressing the dialog.
                    dialogViewModel.preferencesStore.saveIntValue(0);
                    Dialog dialog = dialogViewModel.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 3: {
                final CodeInputDialogHelper dialogViewModel = this.dialogViewModel;
                final boolean dialogViewModelNotNull = dialogViewModel != null;
                if (dialogViewModelNotNull) {
                    dialogViewModel.preferencesStore.saveFlag(true);
                    Dialog dialog = dialogViewModel.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    }

    public long mDirtyFlags = -1;

    public ThreeButtonDialogBinding(@NonNull DataBindingComponent rootComponent, @NonNull View root) {
        // The constructor reads slots 0 to 3, matching the count of 4. No ID map is passed.
        this(rootComponent, root, mapBindings(rootComponent, root, 4, null, null));
    }

    private ThreeButtonDialogBinding(
        @NonNull DataBindingComponent rootComponent,
        @NonNull View root,
        @NonNull Object[] bindings
    ) {
        // With zero local fields nothing is observed, and onFieldChange() always returns false.
        super(rootComponent, root, 0
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[1]
        );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.laterButton.setTag(null);
        this.neverButton.setTag(null);
        this.rateButton.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // set up listeners
        this.laterClickListener = new ItemClickListener(this, 2);
        this.neverClickListener = new ItemClickListener(this, 3);
        this.rateClickListener = new ItemClickListener(this, 1);
        synchronized (this) {
            // 0x2 binds all three listeners in the first executeBindings() pass.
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
            this.laterButton.setOnClickListener(this.laterClickListener);
            this.neverButton.setOnClickListener(this.neverClickListener);
            this.rateButton.setOnClickListener(this.rateClickListener);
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

    /**
     * @param bindingValue Value to set
     */
    @Override
    public void setViewModel(@Nullable CodeInputDialogHelper bindingValue) {
        this.dialogViewModel = bindingValue;
        synchronized(this) {
            // executeBindings() never reads bit 0x1, and no field is registered. The handlers read
            // dialogViewModel at click time.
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
            setViewModel((CodeInputDialogHelper) variable);
            return true;
        }
        return false;
    }
}
